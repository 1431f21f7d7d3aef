/*
 * Managed connection that hands out a new DebugConnection handle on each getConnection call and
 * passes handle closes on to registered container listeners as CONNECTION_CLOSED events. Destroy,
 * cleanup and associateConnection only log, and XA and metadata requests throw
 * NotSupportedException. Local transactions come from SpiLocalTransactionImpl. The log writer is
 * stored and returned unchanged.
 */
package com.belnonex.test.connector15.debug.ra.outbound;

import com.belnonex.test.connector15.debug.LogWrapper;

import java.io.PrintWriter;
import java.util.Set;
import java.util.Vector;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

public class DebugManagedConnection implements ManagedConnection {

  private PasswordCredential passCred;

  private ManagedConnectionFactory mcf;

  private PrintWriter logWriter;

  private boolean destroyed;

  private Set connectionSet;

  /**
   * Vector is synchronized, so adds and removes from different threads do not corrupt it;
   * connectionClosed iterates over a snapshot array.
   */
  private Vector listeners = new Vector();

  private static final String CLASS =
    "DebugManagedConnection:";

  /**
   * Package-private: only classes in this package can create one.
   */
  DebugManagedConnection() {
    final String METHOD = "constructor";
    LogWrapper.out(CLASS + METHOD + ":START");
    LogWrapper.out(CLASS + METHOD + ":END");
  }

  /**
   * Subject and request info are ignored; every call returns a new handle bound to this
   * connection, so several handles can be open at once.
   */
  public Object getConnection(Subject subject,ConnectionRequestInfo connectionRequestInfo)
    throws ResourceException {
    final String METHOD = "getConnection(Subject subject,"
      + "ConnectionRequestInfo connectionRequestInfo):";
    LogWrapper.out(CLASS + METHOD + "START");
    DebugConnection con = new DebugConnection(this);
    LogWrapper.out(CLASS + METHOD + "END");

    return con;
  }

  /**
   * Only logs; no state changes, and handles created earlier keep their reference to this object.
   */
  public void destroy() throws ResourceException {
    final String METHOD = "destroy():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");
  }

  public void cleanup() throws ResourceException {
    final String METHOD = "cleanup():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");
  }

  /**
   * Only logs; the given handle is not rebound to this managed connection.
   */
  public void associateConnection(Object connection) throws ResourceException {
    final String METHOD = "associateConnection(Object connection):";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");
  }

  /**
   * Listeners are kept, so the container hears when a handle from this connection is closed.
   */
  public void addConnectionEventListener(ConnectionEventListener listener) {
    final String METHOD = "addConnectionEventListener(ConnectionEventListener listener):";
    LogWrapper.out(CLASS + METHOD + "START");
    // Duplicates are kept, so a listener added twice hears each close twice.
    listeners.add(listener);
    LogWrapper.out(CLASS + METHOD + "END");
  }

  public void removeConnectionEventListener(ConnectionEventListener listener) {
    final String METHOD = "removeConnectionEventListener(ConnectionEventListener listener):";
    LogWrapper.out(CLASS + METHOD + "START");
    // Removes only the first matching entry.
    listeners.remove(listener);
    LogWrapper.out(CLASS + METHOD + "END");
  }

  /**
   * Sends CONNECTION_CLOSED for the given handle to every listener.
   */
  void connectionClosed(DebugConnection con) {
    final String METHOD = "connectionClosed(DebugConnection con):";
    LogWrapper.out(CLASS + METHOD + "START");
    ConnectionEvent event = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);
    // A listener can use the handle to tell which of several open handles was closed.
    event.setConnectionHandle(con);
    // Copying to an array first lets a listener add or remove listeners during notification
    // without disturbing this loop.
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((ConnectionEventListener)ls[i]).connectionClosed(event);
    }
    LogWrapper.out(CLASS + METHOD + "END");
  }

  public XAResource getXAResource() throws ResourceException {
    final String METHOD = "getXAResource():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    throw new NotSupportedException("XA transaction not supported");
  }

  public LocalTransaction getLocalTransaction() throws ResourceException {
    final String METHOD = "getLocalTransaction():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");
    
    // Each call returns a new SPI-level transaction bound to this connection.
    return new SpiLocalTransactionImpl(this);
  }

  public ManagedConnectionMetaData getMetaData() throws ResourceException {
    final String METHOD = "getMetaData():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    throw new NotSupportedException("not support MetaData");
  }
        
  public void setLogWriter(PrintWriter out) throws ResourceException {
    final String METHOD = "setLogWriter(PrintWriter out):";
    LogWrapper.out(CLASS + METHOD + "START");
    // Stored and returned as given; this class's own logging goes to LogWrapper, not to this
    // writer.
    this.logWriter = out;
    LogWrapper.out(CLASS + METHOD + "END");
  }

  public PrintWriter getLogWriter() throws ResourceException {
    final String METHOD = "getLogWriter():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    return logWriter;
  }
}
