/*
 * Long-running Work that repeatedly asks each registered EndpointConsumer for pending messages and
 * schedules a DeliveryThread for every non-null batch, sleeping pollingInterval milliseconds
 * between passes. Consumers are kept in a map keyed by their MessageEndpointFactory, and
 * registration, removal and polling all lock that map. stopPolling empties and drops the map, then
 * clears active, which ends the run loop once the current pass and sleep finish.
 */
package com.belnonex.test.connector15.debug.ra.inbound;

import com.belnonex.test.connector15.debug.LogWrapper;
import com.belnonex.test.connector15.debug.ra.InternalException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.resource.NotSupportedException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkManager;
import javax.resource.spi.work.WorkRejectedException;

public class PollingThread implements Work {
  
  /**
   * Volatile because release and stopPolling clear it from other threads while run reads it on
   * each loop.
   */
  private volatile boolean active = false;

  protected transient WorkManager workManager;  

  private transient HashMap endpointConsumers = null;

  private int pollingInterval = 0;
  
  private static int QUANTUM = 1000 * 10;

  private static final String CLASS =
    "PollingWork:";

  public PollingThread(WorkManager workManager, int pollinginterval) {
    final String METHOD = "constructor";
    LogWrapper.out(CLASS + METHOD + ":START");
    
    this.active = true;
    this.workManager = workManager;

    pollingInterval = pollinginterval;
    endpointConsumers = new HashMap(10);

    LogWrapper.out(CLASS + METHOD + ":END");
  }

  public void release() {
    final String METHOD = "release";
    LogWrapper.out(CLASS + METHOD + ":START");
    if (!active)
      throw new InternalException(CLASS + METHOD + ":not active!");
    
    active = false;
    LogWrapper.out(CLASS + METHOD + ":END");
  }

  public void run() {
    final String METHOD = "run";
    LogWrapper.out(CLASS + METHOD + ":START");

    // Exceptions from a pass or from the sleep, interruption included, are printed and the loop
    // goes on, so only clearing active ends it.
    while (active) {
      try {
        pollEndpoints();
        Thread.sleep(pollingInterval);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    LogWrapper.out(CLASS + METHOD + ":END");
  }

  private void pollEndpoints() {
    // stopPolling drops the map before clearing active; a pass after that has nothing to poll.
    HashMap consumers = endpointConsumers;
    if (consumers == null)
      return;
    // Holding the map's lock while delivery work is scheduled makes add and remove calls wait for
    // the whole pass.
    synchronized(consumers) {
      Set ets = consumers.entrySet();
      if (ets != null) {
        Iterator ite = ets.iterator();
        while (ite.hasNext()) {
        Map.Entry me = (Map.Entry)ite.next();
          EndpointConsumer ec = (EndpointConsumer)me.getValue();
          try {
            // A failure for one consumer, including a rejected delivery schedule, is printed and
            // polling moves on to the next entry.
            String[] msgs = ec.receiveMessages();
            if (msgs != null)
              scheduleMessageDeliveryThread(ec, msgs);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
  
  private void scheduleMessageDeliveryThread(EndpointConsumer ec, String[] msgs)
    throws Exception {
    // Both failure paths wrap the cause in a NotSupportedException, so pollEndpoints sees a single
    // exception type.
    try {
      DeliveryThread dt = new DeliveryThread(ec, msgs);
      workManager.scheduleWork(dt);
    } catch (WorkRejectedException e) {
      LogWrapper.out(CLASS + "scheduleMessageDeliveryThreadn:ERROR:"
                     + e.toString());
      NotSupportedException ne = new NotSupportedException("sheduleWork error!");
      ne.initCause(e);
      throw ne;
    } catch (Exception e) {
      LogWrapper.out(CLASS + "scheduleMessageDeliveryThreadn:ERROR:"
                     + e.toString());
      NotSupportedException ne = new NotSupportedException("sheduleWork error!");
      ne.initCause(e);
      throw ne;
    }
  }

  public void stopPolling() {
    removeAllEndpointConsumers();
    active = false;
  }

  public void addEndpointConsumer(MessageEndpointFactory endpointFactory,
    EndpointConsumer endpointConsumer) {
    // Putting a second consumer for the same factory replaces the first.
    synchronized(endpointConsumers) {
      endpointConsumers.put(endpointFactory,endpointConsumer);
    }
  }               

  public void removeEndpointConsumer(MessageEndpointFactory endpointFactory) {
    synchronized(endpointConsumers) {
      // consumers are keyed by their endpoint factory
      endpointConsumers.remove(endpointFactory);
    }
  }            

  private void removeAllEndpointConsumers() {
    synchronized(endpointConsumers) {
      Set ets = endpointConsumers.entrySet();      
      if (ets != null) {
        Iterator ite = ets.iterator();
        while (ite.hasNext()) {
        ite.next();
          try {
            ite.remove();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    // After this, pollEndpoints returns without work; addEndpointConsumer and
    // removeEndpointConsumer synchronize on this field, so they need a live map and belong before
    // stopPolling.
    endpointConsumers = null;
  }
}
