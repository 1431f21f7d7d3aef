/*
 * CCI local transaction whose begin, commit and rollback only log START and END, so no work is
 * ever committed or rolled back. It holds the managed connection it was created for, but none of
 * its methods read it.
 */
package com.belnonex.test.connector15.debug.ra.outbound;

import com.belnonex.test.connector15.debug.LogWrapper;

import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

public class DebugLocalTransactionImpl implements LocalTransaction {

  private DebugManagedConnection mc;

  private static final String CLASS =
    "DebugLocalTransactionImpl:";

  public DebugLocalTransactionImpl(DebugManagedConnection mc) {
    this.mc = mc;
  }

  public void begin() throws ResourceException {
    final String METHOD = "begin():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");
  }

  public void commit() throws ResourceException {
    final String METHOD = "commit():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");
  }

  public void rollback() throws ResourceException {
    final String METHOD = "rollback():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");
  }
}
