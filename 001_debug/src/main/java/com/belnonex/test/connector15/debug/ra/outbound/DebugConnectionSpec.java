/*
 * Holds the user and password that DebugConnectionFactory copies into request info; the
 * no-argument form leaves both null.
 */
package com.belnonex.test.connector15.debug.ra.outbound;

import javax.resource.cci.ConnectionSpec;

public class DebugConnectionSpec implements ConnectionSpec {

  private String user;

  private String password;

  public DebugConnectionSpec(String user, String password) {
    this.user = user;
    this.password = password;
  }

  public DebugConnectionSpec() {
  }

  public String getUser() {
    return user;
  }

  public String getPassword() {
    return password;
  }
}
