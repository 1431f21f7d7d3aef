/*
 * Application-side handle over a DebugManagedConnection. It creates interactions, box managers and
 * local transactions, and on close it reports itself to the managed connection so that container
 * listeners receive CONNECTION_CLOSED. Metadata and result-set info are unsupported and throw
 * NotSupportedException.
 */
package com.belnonex.test.connector15.debug.ra.outbound;

import com.belnonex.test.connector15.debug.LogWrapper;
import com.belnonex.test.connector15.debug.ra.BoxManager;
import com.belnonex.test.connector15.debug.ra.BoxManagerImpl;
import com.belnonex.test.connector15.debug.ra.DebugBox;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

public class DebugConnection implements Connection{

  private static final String CLASS =
    "CciConnection:";
  
  /**
   * Owning managed connection; it is null after close, which makes later close calls return early.
   */
  private DebugManagedConnection mc;

  DebugConnection(DebugManagedConnection mc)
  {
    final String METHOD = "constructor";
    LogWrapper.out(CLASS + METHOD + ":START");
    
    this.mc = mc;

    LogWrapper.out(CLASS + METHOD + ":END");
  }        

  public Interaction createInteraction() throws ResourceException {
    final String METHOD = "createInteraction():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    // Each call gives a new interaction bound to this handle.
    return new DebugInteraction(this);

  }

  /*
   *  create BoxManager
   */
  public BoxManager createBoxManager(DebugBox box) {
    final String METHOD = "createBoxManager(DebugBox box):";
    LogWrapper.out(CLASS + METHOD + "START");
    // A new BoxManagerImpl is built for each call, wrapping the given box.
    BoxManagerImpl bm = new BoxManagerImpl(box);
    LogWrapper.out(CLASS + METHOD + "END");

    return bm;
  }

  public LocalTransaction getLocalTransaction() throws ResourceException
  {
    final String METHOD = "getLocalTransaction():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");
    
    // The transaction is bound to the managed connection rather than to this handle.
    return new DebugLocalTransactionImpl(mc);
  }

  public ResultSetInfo getResultSetInfo() throws ResourceException {
    final String METHOD = "getResultSetInfo():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    throw new NotSupportedException("ResultSet is not supported.");
  }
    
  public void close() throws ResourceException {
    final String METHOD = "close():";
    LogWrapper.out(CLASS + METHOD + "START");
    
    // A repeated close returns before the END log and sends no second event.
    if (mc==null)
      return;

    // Tells the container's listeners that this handle is closed, then drops the link.
    mc.connectionClosed(this);
    mc = null;

    LogWrapper.out(CLASS + METHOD + "END");
  }
        
  public ConnectionMetaData getMetaData() throws ResourceException {
    final String METHOD = "getMetaData():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    throw new NotSupportedException("not support MetaData");
  }
}
