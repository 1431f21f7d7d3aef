/*
 * Runs DebugClient against embedded OpenEJB and checks the outcome from LogWrapper's log file. The
 * first test reads only the lines written during its run. It expects each message sent to box
 * "debug" to be logged by the message bean, the message for "other" not to appear, and endpoint
 * deactivation to finish before the adapter stops. The second test checks how a failed send
 * reaches a remote caller.
 */
package com.belnonex.test.connector15.debug.ejb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

import org.junit.Test;

public class DebugClientTest {

	// LogWrapper's file, named by the surefire configuration.
	private static final Path LOG = Paths.get(System.getProperty("com.belnonex.test.connector15.debug.file"));

	private static final String RECEIVED = "DebugMessageBean:onMessage(String message):message:";

	private static List<String> logLines() throws Exception {
		// A log file that does not exist yet counts as empty, so before becomes 0.
		return Files.exists(LOG) ? Files.readAllLines(LOG) : new ArrayList<String>();
	}

	@Test
	public void everyMessageSentReachesTheMessageBeanOfItsBoxOnly() throws Exception {
		int before = logLines().size();
		// The nanoTime suffix makes each message unique to this run, so lines left by earlier runs
		// cannot satisfy the checks.
		String run = Long.toString(System.nanoTime());
		List<String> args = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			args.add("debug");
			args.add(run + "-" + i);
		}
		args.add("other");
		args.add(run + "-other");

		DebugClient.main(args.toArray(new String[0]));

		List<String> log = logLines();
		// Keeps only the lines appended after before, which relies on the log being appended to
		// and not rewritten.
		log = log.subList(before, log.size());
		for (int i = 0; i < 12; i++) {
			assertTrue("message " + i, log.contains(RECEIVED + run + "-" + i));
		}
		assertFalse(log.contains(RECEIVED + run + "-other"));
		int deactivated = log.indexOf("ResourceAdapterImpl:endpointDeactivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):END");
		assertTrue(deactivated >= 0);
		// Checks the undeploy order: stop() must end after endpointDeactivation has ended.
		assertTrue(log.indexOf("ResourceAdapterImpl:stop():END") > deactivated);
	}

	@Test
	public void aFailedSendReachesTheCallerAsEJBException() throws Exception {
		DebugSessionRemote remote = DebugClient.deploy();
		try {
			// no box id: the message box can't file the message
			RemoteException e = assertThrows(RemoteException.class, () -> remote.send(null, "lost"));
			// The EJBException from the bean arrives wrapped as the detail of the RemoteException
			// thrown to the remote caller.
			assertTrue(e.detail instanceof EJBException);
		} finally {
			DebugClient.undeploy();
		}
	}
}
