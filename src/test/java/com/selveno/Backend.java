package com.selveno;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Runs the backend stand-in (stubs/backend/server.py) for the tests, fresh from its seed data for
 * each test, on one free port that the app's "selveno.server" setting points at.
 */
final class Backend {

	private static Process process;

	/** Stops the stand-in, so the app cannot reach its backend until the next restart. */
	static synchronized void stop() throws Exception {
		process.destroy();
		process.waitFor();
	}

	static synchronized void restart() throws Exception {
		if (process != null) {
			process.destroy();
			process.waitFor();
		}
		String port = System.getProperty("selveno.test.port", "0");
		boolean first = process == null;
		process = new ProcessBuilder("python3", new File("stubs/backend/server.py").getAbsolutePath(), port)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		if (first) {
			Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
		}
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		port = line.substring("listening on ".length());
		System.setProperty("selveno.test.port", port);
		System.setProperty("selveno.server", "http://localhost:" + port + "/");
		if (!GlobalData.serverUrl.endsWith(":" + port + "/")) {
			throw new IllegalStateException("the app reads the backend at " + GlobalData.serverUrl);
		}
	}
}
