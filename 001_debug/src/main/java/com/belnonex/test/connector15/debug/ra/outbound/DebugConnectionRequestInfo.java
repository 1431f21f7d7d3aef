package com.belnonex.test.connector15.debug.ra.outbound;

import java.util.Objects;

import javax.resource.spi.ConnectionRequestInfo;

/**
 * User and password of a DebugConnectionSpec, handed to the connection manager. Two request infos
 * are equal when both values are equal, null matching null.
 */
public class DebugConnectionRequestInfo implements ConnectionRequestInfo {

  private String user;

  private String password;

  public DebugConnectionRequestInfo(String user, String password) {
    this.user = user;
    this.password = password;
  }

  public boolean equals(Object obj) {
    // instanceof is false for null, so equals(null) returns false.
    if (!(obj instanceof DebugConnectionRequestInfo)) {
      return false;
    }
    DebugConnectionRequestInfo that = (DebugConnectionRequestInfo)obj;
    return Objects.equals(user, that.user) && Objects.equals(password, that.password);
  }

  /**
   * Hashes the same two fields equals compares, so equal request infos always give equal hashes;
   * null fields are allowed.
   */
  public int hashCode() {
    return Objects.hash(user, password);
  }
}
