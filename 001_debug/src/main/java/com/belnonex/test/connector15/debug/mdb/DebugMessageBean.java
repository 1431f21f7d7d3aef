/*
 * Message-driven bean that receives string messages through the inbound DebugMessageListener
 * interface and logs each one via LogWrapper. Every callback and delivery is bracketed by START
 * and END log lines. Under EJB rules the container calls setMessageDrivenContext, then ejbCreate,
 * then onMessage per message, and ejbRemove last.
 */
package com.belnonex.test.connector15.debug.mdb;

import com.belnonex.test.connector15.debug.LogWrapper;
import com.belnonex.test.connector15.debug.ra.inbound.DebugMessageListener;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.naming.Context;

/**
 *  A MessageDriven EJB class for connector tests.
 *
 */
public class DebugMessageBean implements MessageDrivenBean, DebugMessageListener {
    /**
     * Transient, so it is left out of serialized bean state; the container supplies it before
     * ejbCreate.
     */
    private transient MessageDrivenContext mdc = null;
    private Context context;

    /**
     * Joined with each method's METHOD label, e.g. "DebugMessageBean:ejbCreate():START".
     */
    private final static String CLASS = "DebugMessageBean:";

    public DebugMessageBean() {
        final String METHOD = "constructor:";
        LogWrapper.out(CLASS + METHOD + "START");

        LogWrapper.out(CLASS + METHOD + "END");
    }

    public void setMessageDrivenContext(MessageDrivenContext mdc){
        final String METHOD = "setMessageDrivenContext(MessageDrivenContext mdc):";
        LogWrapper.out(CLASS + METHOD + "START");

        this.mdc = mdc;

        LogWrapper.out(CLASS + METHOD + "END");
    }

    public void ejbCreate(){
        final String METHOD = "ejbCreate():";
        LogWrapper.out(CLASS + METHOD + "START");

        this.mdc = mdc;

        LogWrapper.out(CLASS + METHOD + "END");
    }

    // DebugMessageListener implementation
    public void onMessage(String message){
        String METHOD = "onMessage(String message):";
        LogWrapper.out(CLASS + METHOD + "START");

        // String concatenation turns a null message into "null", so "hi" logs as
        // "DebugMessageBean:onMessage(String message):message:hi".
        LogWrapper.out(CLASS + METHOD + "message:" + message);

        LogWrapper.out(CLASS + METHOD + "END");
    }

    public void ejbRemove(){
        final String METHOD = "ejbRemove():";
        LogWrapper.out(CLASS + METHOD + "START");

        this.mdc = mdc;

        LogWrapper.out(CLASS + METHOD + "END");
    }
}
