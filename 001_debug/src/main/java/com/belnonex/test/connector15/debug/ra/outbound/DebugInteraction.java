/*
 * Interaction that performs no work. Both execute forms only log, one returning true and the other
 * null, and warnings are always null. It keeps the connection it was created for until close
 * clears that reference.
 */
package com.belnonex.test.connector15.debug.ra.outbound;

import com.belnonex.test.connector15.debug.LogWrapper;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;

public class DebugInteraction implements Interaction {
 
  /**
   * Either the handle passed in by DebugConnection.createInteraction or any Connection given to
   * the public constructor.
   */
  private Connection connection;

  private static final String CLASS =
    "DebugInteraction:";

  public DebugInteraction(Connection con) {
    this.connection = con;
  }

  public Connection getConnection() {
    final String METHOD = "getConnection():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    return connection;
  }

  public void close() throws ResourceException {
    final String METHOD = "close():";
    LogWrapper.out(CLASS + METHOD + "START");
    // After close, getConnection returns null; execute calls still succeed because they ignore the
    // connection.
    connection = null;
    LogWrapper.out(CLASS + METHOD + "END");
  }

  public boolean execute(InteractionSpec ispec, Record input, Record output)
    throws ResourceException {
    final String METHOD = "execute (InteractionSpec ispec, Record input,"
      + " Record output):";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    // Reports success without touching input or output, so callers see an unchanged output record.
    return true;
  }

  public Record execute(InteractionSpec ispec, Record input)
    throws ResourceException {
    final String METHOD = "execute (InteractionSpec ispec, Record input):";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    // Callers must handle a null result from this form.
    return null;
  }

  public ResourceWarning getWarnings() throws ResourceException {
    final String METHOD = "getWarnings():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

    return null;
  }

  public void clearWarnings() throws ResourceException {
    final String METHOD = "clearWarnings():";
    LogWrapper.out(CLASS + METHOD + "START");
    LogWrapper.out(CLASS + METHOD + "END");

  }
}
