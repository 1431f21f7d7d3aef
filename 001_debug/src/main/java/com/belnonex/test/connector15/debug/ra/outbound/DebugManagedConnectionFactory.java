package com.belnonex.test.connector15.debug.ra.outbound;

import com.belnonex.test.connector15.debug.LogWrapper;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Set;

import javax.naming.Context;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 * Outbound factory of a JCA resource adapter that only logs each call. Two factories are equal
 * exactly when their XADataSourceName values are equal, null matching null, and hashCode follows
 * the same rule.
 */
public class DebugManagedConnectionFactory implements
        ManagedConnectionFactory, Serializable {

    /**
     * <code>XADataSourceName</code> field.
     */
    private String XADataSourceName;

    /**
     * <code>ic</code> field.
     */
    private transient Context ic;

    /**
     * <code>Log</code> field.
     */
    private Boolean Log = new Boolean(false);

    /**
     * <code>CLASS</code> field.
     */
    final String CLASS = "DebugManagedConnectionFactory:";

    /**
     * <code>createConnectionFactory</code> method.
     *
     * @param cxManager a <code>ConnectionManager</code> value
     * @return an <code>Object</code> value
     * @exception ResourceException if an error occurs
     */
    public Object createConnectionFactory(
            ConnectionManager cxManager) throws ResourceException {
        // *** log
        final String METHOD = "createConnectionFactory(ConnectionManager cxManager)";

        LogWrapper.out(CLASS + METHOD + ":START");

        LogWrapper.out(CLASS + METHOD + ":END");

        // The returned factory holds this instance and the given manager, so connections it hands
        // out are tied to this configuration.
        return new DebugConnectionFactory(this, cxManager);
    }

    /**
     * <code>createConnectionFactory</code> method.
     *
     * @return an <code>Object</code> value
     * @exception ResourceException if an error occurs
     */
    public Object createConnectionFactory() throws ResourceException {
        // *** log
        final String METHOD = "createConnectionFactory()";

        LogWrapper.out(CLASS + METHOD + ":START");

        LogWrapper.out(CLASS + METHOD + ":END");
        // Passes a null ConnectionManager, used when the adapter runs outside a managed
        // environment; DebugConnectionFactory has to accept a null manager.
        return new DebugConnectionFactory(this, null);
    }


    /**
     * <code>createManagedConnection</code> method.
     *
     * @param subject a <code>Subject</code> value
     * @param cxRequestInfo a <code>ConnectionRequestInfo</code> value
     * @return a <code>ManagedConnection</code> value
     * @exception ResourceException if an error occurs
     */
    public ManagedConnection createManagedConnection(
            Subject subject,
            ConnectionRequestInfo cxRequestInfo) throws ResourceException {
        // *** log
        final String METHOD = "createManagedConnection(Subject subject,ConnectionRequestInfo info)";
        LogWrapper.out(CLASS + METHOD + ":START");

        // Every call builds a fresh connection; subject and request info are ignored, so every
        // connection is the same whoever asks.
        ManagedConnection managedConn = new DebugManagedConnection();

        LogWrapper.out(CLASS + METHOD + ":END");

        return managedConn;
    }

    /**
     * <code>matchManagedConnections</code> method.
     *
     * @param connectionSet a <code>Set</code> value
     * @param subject a <code>Subject</code> value
     * @param cxRequestInfo a <code>ConnectionRequestInfo</code> value
     * @return a <code>ManagedConnection</code> value
     * @exception ResourceException if an error occurs
     */
    public ManagedConnection matchManagedConnections(
            Set connectionSet,
            Subject subject,
            ConnectionRequestInfo cxRequestInfo) throws ResourceException {
        // *** log
        final String METHOD = "matchManagedConnections(Set connectionSet,Subject subject,ConnectionRequestInfo info)";

        LogWrapper.out(CLASS + METHOD + ":START");
        LogWrapper.out(CLASS + METHOD + ":END");

        // Always returns null, meaning no pooled connection matches, so the container creates a
        // new connection through createManagedConnection instead of reusing one.
        return null;
    }

    /**
     * <code>setLogWriter</code> method.
     *
     * @param out a <code>PrintWriter</code> value
     * @exception ResourceException if an error occurs
     */
    public void setLogWriter(PrintWriter out) throws ResourceException {
        // *** log
        final String METHOD = "setLogWriter(PrintWriter out)";

        // The writer is dropped; logging always goes through LogWrapper, whatever the container
        // passes.
        LogWrapper.out(CLASS + METHOD + ":START");
        LogWrapper.out(CLASS + METHOD + ":END");
    }

    /**
     * <code>getLogWriter</code> method.
     *
     * @return a <code>PrintWriter</code> value
     * @exception ResourceException if an error occurs
     */
    public PrintWriter getLogWriter() throws ResourceException {
        // *** log
        final String METHOD = "getLogWriter()";

        LogWrapper.out(CLASS + METHOD + ":START");
        LogWrapper.out(CLASS + METHOD + ":END");

        // Always null, since setLogWriter keeps no writer.
        return null;
    }

    /**
     * <code>getLog</code> method.
     *
     * @return a <code>Boolean</code> value
     */
    public Boolean getLog() {
        return Log;
    }

    /**
     * <code>setLog</code> method.
     *
     * @param log a <code>Boolean</code> value
     */
    public void setLog(Boolean log) {
        // Accepts null as given, so getLog can return null and callers unboxing it would throw.
        Log = log;
    }

    /**
     * <code>equals</code> method.
     *
     * @param that an <code>Object</code> value
     * @return a <code>boolean</code> value
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        boolean b = false;

        if (that instanceof DebugManagedConnectionFactory) {
            String thatXADataSourceName = ((DebugManagedConnectionFactory) that).XADataSourceName;
            String thisXADataSourceName = this.XADataSourceName;

            // Compares only XADataSourceName; Log and ic are left out, so factories that differ
            // only in those count as equal.
            b = ((thatXADataSourceName == null)
                    ? thisXADataSourceName == null
                    : thatXADataSourceName.equals(thisXADataSourceName));
        }

        return b;
    }

    /**
     * <code>hashCode</code> method.
     *
     * @return an <code>int</code> value
     */
    @Override
    public int hashCode() {
        int h;
        if (XADataSourceName == null) {
            // A null name hashes like the empty string, which is 0, so it stays in line with
            // equals where two null names are equal.
            h = new String("").hashCode();
        }
        else {
            h = XADataSourceName.hashCode();
        }
        return h;
    }

}
