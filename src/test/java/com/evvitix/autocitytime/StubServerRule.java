package com.evvitix.autocitytime;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Shared test support: starts the back end's stand-in (stubserver.StubServer) in-process once per
 * JVM. Use as an instance rule, {@code @Rule public StubServerRule server = new StubServerRule();},
 * so it starts inside Robolectric's sandbox before the app's classes (ConstData) load.
 */
public class StubServerRule extends ExternalResource {

	@Override
	protected void before() throws Throwable {
		// Runs before every test. The reset request that follows needs stub.root, which the server
		// is expected to have set.
		StubServer.start();
		// every test starts from the seed data, whichever sandbox started the server
		new java.net.URL(System.getProperty("stub.root") + "reset").openStream().close();
	}

	/**
	 * Runs the main looper and waits until the condition holds (background threads, AsyncTasks,
	 * handler posts), failing after timeoutMs.
	 */
	public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			ShadowLooper.idleMainLooper();
			// Boolean.TRUE.equals treats a null answer as "not yet".
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			// The deadline is checked after the condition, so even a 0 ms timeout tests it once.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			}
			Thread.sleep(20);
		}
	}

	/** waitFor with 10 s */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 10000);
	}
}
