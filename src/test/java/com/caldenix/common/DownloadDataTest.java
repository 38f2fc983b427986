/*
 * Tests DownloadData against a local HTTP server on a free loopback port, with the test class as
 * listener recording either the received text or a failure flag. Each test starts a task, then
 * polls the main looper until a callback arrives or time runs out. The server handler waits on the
 * release latch before replying, so a test can hold the response back while it works the dialog;
 * tearDown opens the latch so no handler stays blocked when the server stops.
 */
package com.caldenix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadDataTest implements IDownloadDataListener {
	/**
	 * Non-ASCII text checks that bytes sent as UTF-8 come back as the same string.
	 */
	private static final String PAGE = "<Songs>Ünïcode</Songs>";

	private HttpServer server;
	/**
	 * A zero count lets the handler reply at once; a test that needs a delay swaps in a closed
	 * latch before starting the task.
	 */
	private CountDownLatch release = new CountDownLatch(0);
	private Activity activity;
	private String data;
	private boolean failed;

	@Override
	public void dataDownloadedSuccessfully(String data) {
		this.data = data;
	}

	@Override
	public void dataDownloadFailed() {
		failed = true;
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				release.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		release.countDown();
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/songs.xml";
	}

	private void awaitListener() throws InterruptedException {
		// Polls for at most 400 rounds of 25 ms, about ten seconds, idling the main looper each
		// round so tasks queued on it run before the next check.
		for (int i = 0; i < 400 && data == null && !failed; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	private DownloadData start(DownloadData task) {
		task.setDataDownloadListener(this);
		task.execute(url());
		return task;
	}

	@Test
	public void downloadsPageText() throws Exception {
		start(new DownloadData(activity, true, true, "Loading", "Cancel"));
		// The dialog must already be showing right after execute, before any response arrives.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		awaitListener();
		assertEquals(PAGE, data);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelButtonFailsTheDownload() throws Exception {
		// A closed latch holds the server response, so the cancel click happens while the request
		// is still open.
		release = new CountDownLatch(1);
		start(new DownloadData(activity, true, true, "Loading", "Cancel"));
		Button cancel = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertEquals("Cancel", cancel.getText().toString());
		cancel.performClick();
		// Runs the click's queued work before the response is let through.
		ShadowLooper.idleMainLooper();
		// The response is released only after cancelling; the test then expects a failure and no
		// page text.
		release.countDown();
		awaitListener();
		assertTrue(failed);
		assertNull(data);
	}

	@Test
	public void failedFetchFailsTheDownload() throws Exception {
		// With the server stopped, the connection to its port fails.
		server.stop(0);
		start(new DownloadData(activity, true, false, "Loading", "Cancel"));
		awaitListener();
		assertTrue(failed);
		assertNull(data);
	}

	@Test
	public void offlineSpinnerDownloadFails() throws Exception {
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ProgressBar spinner = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		// The horizontal style starts determinate, so the later check shows the task switched the
		// spinner to indeterminate.
		assertFalse(spinner.isIndeterminate());
		start(new DownloadData(activity, spinner));
		assertTrue(spinner.isIndeterminate());
		awaitListener();
		assertTrue(failed);
		assertNull(data);
	}

}
