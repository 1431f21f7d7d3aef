/*
 * Connection factory handed to applications. Each getConnection asks a ConnectionManager to
 * allocate a connection from the managed connection factory, passing either no request info or a
 * user and password taken from a DebugConnectionSpec. When no container manager is supplied, a
 * DebugConnectionManager is used instead. The factory is Serializable and Referenceable and holds
 * whatever Reference setReference last received.
 */
package com.belnonex.test.connector15.debug.ra.outbound;

import com.belnonex.test.connector15.debug.LogWrapper;

import java.io.Serializable;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

public class DebugConnectionFactory implements ConnectionFactory, Serializable,
    Referenceable
{

  private ManagedConnectionFactory mcf;
 
  private ConnectionManager cm;

  private Reference reference;

  public DebugConnectionFactory(ManagedConnectionFactory mcf,
                                        ConnectionManager conManager)
  {
    final String METHOD = "constructor(mcf,cm):";
    LogWrapper.out(CLASS + METHOD + "START");
    
    this.mcf = mcf;
    
    // A null manager falls back to DebugConnectionManager, which creates a new managed connection
    // for each allocation.
    if (conManager == null) {
      this.cm = new DebugConnectionManager();
    } else {
      this.cm = conManager;
    }

    LogWrapper.out(CLASS + METHOD + "END");

  }

  public DebugConnectionFactory(ManagedConnectionFactory mcf) {
    final String METHOD = "constructor(mcf):";
    LogWrapper.out(CLASS + METHOD + "START");

    this.mcf = mcf;
    this.cm = new DebugConnectionManager();

    LogWrapper.out(CLASS + METHOD + "END");

  }

  public Connection getConnection() throws ResourceException {
    final String METHOD = "getConnection():";
    LogWrapper.out(CLASS + METHOD + "START");
    ConnectionRequestInfo requestInfo = null;
    // Passes null request info; the returned object is cast to Connection, so a manager returning
    // any other type fails with ClassCastException.
    Connection con = (Connection)cm.allocateConnection(mcf, requestInfo);
    LogWrapper.out(CLASS + METHOD + "END");

    return con;
  }

  public Connection getConnection(ConnectionSpec properties)
    throws ResourceException {
    final String METHOD = "getConnection(ConnectionSpec properties):";
    LogWrapper.out(CLASS + METHOD + "START");
    // properties must be a DebugConnectionSpec; any other type throws ClassCastException, and null
    // throws NullPointerException.
    DebugConnectionRequestInfo requestInfo
      = new DebugConnectionRequestInfo(((DebugConnectionSpec)properties).getUser(),
                                ((DebugConnectionSpec)properties).getPassword());
    Connection con
      = (Connection)cm.allocateConnection(mcf,requestInfo);
    LogWrapper.out(CLASS + METHOD + "END");

    return con;
  }

  public ResourceAdapterMetaData getMetaData() throws ResourceException {
    // Neither metadata nor a record factory is offered; both calls always throw.
    throw new NotSupportedException("not support MetaData");
  }

  public RecordFactory getRecordFactory() throws ResourceException {
    throw new NotSupportedException("not support RecordFactory");
  }

  public void setReference(Reference reference) {
    this.reference = reference;
  }

  public Reference getReference() {
    return reference;
  }

  private static final String CLASS =
    "DebugConnectionFactory:";

}
