/*
 * Fallback connection manager with no pooling: each allocation creates a fresh managed connection
 * from the factory and returns a new handle from it, passing a null Subject both times.
 */
package com.belnonex.test.connector15.debug.ra.outbound;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

public class DebugConnectionManager implements ConnectionManager,
  Serializable
{

  public DebugConnectionManager()
  {
    super();
  }

  public Object allocateConnection(ManagedConnectionFactory mcf,
    ConnectionRequestInfo info) throws ResourceException
  {
    return mcf.createManagedConnection(null,info).getConnection(null,info);
  }
}
