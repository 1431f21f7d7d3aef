/*
 * Pairs a container's endpoint factory with an activation spec and a message box. Polling reads
 * pending messages for the spec's box id, and delivery turns each message into a call on a fresh
 * endpoint. Receiving and delivering are separate calls, made from separate Work instances in this
 * package.
 */
package com.belnonex.test.connector15.debug.ra.inbound;

import com.belnonex.test.connector15.debug.LogWrapper;
import com.belnonex.test.connector15.debug.ra.ActivationSpecImpl;
import com.belnonex.test.connector15.debug.ra.DebugMessageBox;

import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;

public class EndpointConsumer {

  private static final String CLASS =
    "EndpointConsumer:";

  MessageEndpointFactory endpointFactory = null;

  ActivationSpecImpl activationSpec = null;

  DebugMessageBox mbox = null;

  public EndpointConsumer(MessageEndpointFactory endpointFactory,
    ActivationSpecImpl activationSpec) throws Exception
  {
    super();

    this.endpointFactory = endpointFactory;
    
    this.activationSpec = activationSpec;

    // The box is obtained once here, and the constructor passes on whatever createInstance throws.
    this.mbox = DebugMessageBox.createInstance();
  }

  
  /*
   *  do onMessage at debug box
   */
  public void deliverMessages(String[] msgs) {
    MessageEndpoint messageEndpoint = null;

    for (int i=0; i < msgs.length; i++) {
      try {
        if (msgs[i] != null) {
          // A new endpoint is created for each message and released in finally, and a failure,
          // including a failed cast to DebugMessageListener, is caught inside the loop, so the
          // rest of the batch is still delivered; null entries are skipped.
          messageEndpoint = endpointFactory.createEndpoint(null);
          if (messageEndpoint != null) {
            ((DebugMessageListener)messageEndpoint).onMessage(msgs[i]);
          } else {
            LogWrapper.out(CLASS + "deliverMessages(String[] msgs):"
                           + "endpoint is null!");
          }
        }
      } catch (Exception e) {
        LogWrapper.out(CLASS + "deliverMessages(String[] msgs):"
                       + "ERROR:" + e.toString());
        e.printStackTrace();
      } finally {
        if (messageEndpoint != null) {
          messageEndpoint.release();
          messageEndpoint = null;
        }
      }
    }
  } 

  public String[] receiveMessages() throws Exception {
    // Both receive methods read the box named by the activation spec's current box id.
    return mbox.receiveMessages(activationSpec.getBoxId());
  }

  public String receiveMessage() throws Exception {
    return mbox.receiveMessage(activationSpec.getBoxId());
  }
}
