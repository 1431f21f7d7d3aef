package com.belnonex.test.connector15.debug.ra.outbound;

import com.belnonex.test.connector15.debug.LogWrapper;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;

/**
 * Local transaction for a DebugManagedConnection that does no transactional work: begin, commit
 * and rollback only log start and end and never throw.
 */
public class SpiLocalTransactionImpl implements
        LocalTransaction {

    /**
     * <code>mc</code> field.
     */
    private DebugManagedConnection mc;

    /**
     * <code>CLASS</code> field.
     */
    private static final String CLASS = "SpiLocalTransactionImpl:";

    /**
     * <code>SpiLocalTransactionImpl</code> constructor.
     *
     * @param mc the owning <code>DebugManagedConnection</code>
     */
    public SpiLocalTransactionImpl(
            DebugManagedConnection mc
    ) {
        super();

        // Keeps the owning connection; none of the methods here read it.
        this.mc = mc;
    }

    /**
     * <code>begin</code> method.
     *
     * @exception ResourceException if an error occurs
     */
    public void begin()
            throws ResourceException {
        final String METHOD = "begin()";

        LogWrapper.out(CLASS + METHOD + ":START");

        LogWrapper.out(CLASS + METHOD + ":END");

    }

    /**
     * <code>commit</code> method.
     *
     * @exception ResourceException if an error occurs
     */
    public void commit() throws ResourceException {
        final String METHOD = "commit()";

        // Nothing is committed, so changes made through the connection are unaffected by this
        // call.
        LogWrapper.out(CLASS + METHOD + ":START");

        LogWrapper.out(CLASS + METHOD + ":END");

    }

    /**
     * <code>rollback</code> method.
     *
     * @exception ResourceException if an error occurs
     */
    public void rollback() throws ResourceException {
        final String METHOD = "rollback()";

        // Nothing is undone here either, so a rollback leaves state exactly as it was before the
        // call.
        LogWrapper.out(CLASS + METHOD + ":START");

        LogWrapper.out(CLASS + METHOD + ":END");

    }

}
