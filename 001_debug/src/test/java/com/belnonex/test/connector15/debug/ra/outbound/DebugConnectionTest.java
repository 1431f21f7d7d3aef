/*
 * Tests the outbound CCI side with no container. A DebugManagedConnectionFactory makes the
 * connection factory. Its connections support interactions, local transactions and repeated close,
 * and they create BoxManagers that each send to and receive from one box id.
 */
package com.belnonex.test.connector15.debug.ra.outbound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.belnonex.test.connector15.debug.ra.BoxManager;
import com.belnonex.test.connector15.debug.ra.DebugBox;
import com.belnonex.test.connector15.debug.ra.DebugBoxImpl;

import javax.resource.NotSupportedException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.LocalTransaction;

import org.junit.Test;

public class DebugConnectionTest {

  private static ConnectionFactory factory() throws Exception {
    // The no-argument createConnectionFactory uses the default connection manager supplied by the
    // resource adapter, which is what lets this run outside a container.
    return (ConnectionFactory)new DebugManagedConnectionFactory().createConnectionFactory();
  }

  private static BoxManager boxManager(Connection con, String id) {
    DebugBox box = new DebugBoxImpl();
    box.setId(id);
    // The cast is needed because createBoxManager belongs to DebugConnection and not to the CCI
    // Connection interface.
    return ((DebugConnection)con).createBoxManager(box);
  }

  @Test
  public void connectionsOutsideAContainer() throws Exception {
    ConnectionFactory cf = factory();
    assertTrue(cf instanceof DebugConnectionFactory);
    // Covers three routes to a connection: with no spec, with a user and password spec, and
    // through a DebugConnectionFactory built directly.
    Connection[] cons = {cf.getConnection(), cf.getConnection(new DebugConnectionSpec("user", "password")),
                         new DebugConnectionFactory(new DebugManagedConnectionFactory()).getConnection()};
    for (Connection con : cons) {
      assertTrue(con instanceof DebugConnection);
      assertTrue(con.createInteraction().execute(null, null, null));
      LocalTransaction tx = con.getLocalTransaction();
      tx.begin();
      tx.commit();
      tx.begin();
      tx.rollback();
      assertThrows(NotSupportedException.class, con::getMetaData);
      assertThrows(NotSupportedException.class, con::getResultSetInfo);
      con.close();
      // A second close on the same connection must not throw.
      con.close();
    }
  }

  @Test
  public void boxManagerGivesOneBoxsMessagesNewestFirst() throws Exception {
    Connection con = factory().getConnection();
    BoxManager box = boxManager(con, "j5");
    BoxManager other = boxManager(con, "j5-other");
    box.sendMessage("first");
    box.sendMessage("second");
    // A box with nothing pending gives null from both receive calls, not an empty array.
    assertNull(other.receiveMessages());
    assertNull(other.receiveMessage());
    // receiveMessages returns every pending message, newest first, and empties the box, so the
    // next call at 227 is null again.
    assertArrayEquals(new String[] {"second", "first"}, box.receiveMessages());
    assertNull(box.receiveMessages());

    box.sendMessage("third");
    box.sendMessage("fourth");
    // receiveMessage takes one message at a time in the same order, "fourth" before "third", and
    // returns null once the box is empty.
    assertEquals("fourth", box.receiveMessage());
    assertEquals("third", box.receiveMessage());
    assertNull(box.receiveMessage());
  }
}
