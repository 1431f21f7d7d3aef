/*
 * Callback that each inbound message endpoint receives, one string per call.
 */
package com.belnonex.test.connector15.debug.ra.inbound;

public interface DebugMessageListener
{

  void onMessage(String message);

}
