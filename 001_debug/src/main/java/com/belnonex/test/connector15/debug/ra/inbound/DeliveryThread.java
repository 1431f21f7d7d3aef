/*
 * Work unit that hands one batch of message strings to an EndpointConsumer when a WorkManager runs
 * it. The constructor marks it active. After release has cleared that flag, run refuses to
 * deliver, and a second release throws.
 */
package com.belnonex.test.connector15.debug.ra.inbound;

import com.belnonex.test.connector15.debug.LogWrapper;
import com.belnonex.test.connector15.debug.ra.InternalException;

import javax.resource.spi.work.Work;

public class DeliveryThread implements Work {

  private static final String CLASS =
    "DeliveryThread:";

  private EndpointConsumer endpointConsumer = null;
  
  /**
   * Set only by the constructor and cleared by release; both release and run throw
   * InternalException when it is false.
   */
  private boolean active = false;

  String[] msgs = null;

  public DeliveryThread(EndpointConsumer endpointConsumer, String[] msgs)
  {
    final String METHOD = "constructor";
    LogWrapper.out(CLASS + METHOD + ":START");
    
    this.endpointConsumer = endpointConsumer;
    this.msgs = msgs;
    active = true;

    LogWrapper.out(CLASS + METHOD + ":END");
  }

  /* (non-Javadoc)
   * @see javax.resource.spi.work.Work#release()
   */
  public void release() {
    final String METHOD = "release";
    LogWrapper.out(CLASS + METHOD + ":START");
    if (!active) {
      LogWrapper.out(CLASS + METHOD + ":ERROR:not active");
      throw new InternalException(CLASS + METHOD + ":not active");
    } else {
      active = false;
    }
    LogWrapper.out(CLASS + METHOD + ":END");
  }

  /* (non-Javadoc)
   * @see javax.resource.spi.work.Work#run()
   */
  public void run() {
    final String METHOD = "run";
    LogWrapper.out(CLASS + METHOD + ":START");

    if (!active) {
      LogWrapper.out(CLASS + METHOD + ":ERROR:not active");
      throw new InternalException(CLASS + METHOD + ":not active");
    }

    // Delivery happens on this work thread; failures for single messages are caught inside
    // deliverMessages, not here.
    endpointConsumer.deliverMessages(msgs);
          
    LogWrapper.out(CLASS + METHOD + ":END");
 
  }

}
