/*
 * Tests ResourceAdapterImpl without a server. A proxy-built BootstrapContext supplies a
 * WorkManager that starts each submitted Work on a new thread. A MessageEndpointFactory stub
 * creates no endpoints. The tests check that lifecycle calls in the wrong state are refused, and
 * that the listener method is found by name.
 */
package com.belnonex.test.connector15.debug.ra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.belnonex.test.connector15.debug.ra.inbound.DebugMessageListener;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkManager;
import javax.transaction.xa.XAResource;

import org.junit.Test;

public class ResourceAdapterImplTest {

	// The container's part: a WorkManager that runs each Work on a thread of its own.
	private static BootstrapContext context() {
		ClassLoader cl = ResourceAdapterImplTest.class.getClassLoader();
		// The handler ignores which method was called and takes the first argument as the Work, so
		// any WorkManager call whose first argument is a Work starts it at once on a new thread.
		WorkManager wm = (WorkManager)Proxy.newProxyInstance(cl, new Class[] {WorkManager.class}, (p, m, a) -> {
			new Thread((Work)a[0]).start();
			return null;
		});
		// Every method of this proxy returns wm, which is what getWorkManager needs.
		return (BootstrapContext)Proxy.newProxyInstance(cl, new Class[] {BootstrapContext.class}, (p, m, a) -> wm);
	}

	private static MessageEndpointFactory endpointFactory() {
		return new MessageEndpointFactory() {
			// Every method returns null or false, so no endpoint is ever created through this
			// factory.
			public MessageEndpoint createEndpoint(XAResource xa) { return null; }
			public MessageEndpoint createEndpoint(XAResource xa, long timeout) { return null; }
			public boolean isDeliveryTransacted(Method method) { return false; }
			public String getActivationName() { return null; }
			public Class<?> getEndpointClass() { return null; }
		};
	}

	@Test
	public void lifecycleRules() throws Exception {
		ResourceAdapterImpl ra = new ResourceAdapterImpl();
		ra.setPollingInterval(100);
		MessageEndpointFactory mef = endpointFactory();
		ActivationSpecImpl spec = new ActivationSpecImpl();
		spec.setBoxId("j7");

		// Each assertion depends on the state left by the lines before it: activation before
		// start, a second start, deactivating a pair never activated, activating the same pair
		// twice, and stopping while an endpoint is active are all refused. Only the final
		// deactivation followed by stop succeeds.
		assertThrows(InternalException.class, () -> ra.endpointActivation(mef, spec));
		ra.start(context());
		assertThrows(ResourceAdapterInternalException.class, () -> ra.start(context()));
		assertThrows(InternalException.class, () -> ra.endpointDeactivation(mef, spec));
		ra.endpointActivation(mef, spec);
		assertThrows(InternalException.class, () -> ra.endpointActivation(mef, spec));
		assertThrows(InternalException.class, ra::stop);
		ra.endpointDeactivation(mef, spec);
		ra.stop();
	}

	@Test
	public void onMessageMethodLookup() throws Exception {
		ResourceAdapterImpl ra = new ResourceAdapterImpl();
		// The default name resolves to DebugMessageListener.onMessage(String). After the name is
		// changed, the lookup throws NoSuchMethodException, so the lookup uses the name set last.
		assertEquals(DebugMessageListener.class.getMethod("onMessage", String.class), ra.getOnMessageMethod());
		ra.setMessageListenerMethodName("noSuchMethod");
		assertThrows(NoSuchMethodException.class, ra::getOnMessageMethod);
	}
}
