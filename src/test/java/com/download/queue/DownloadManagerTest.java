package com.download.queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Files served by a JDK HttpServer on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	private HttpServer server;
	private String base;
	private File dir;
	private final List<String> requested = new ArrayList<String>();
	private final List<String> events = new ArrayList<String>();
	private final byte[] big = new byte[100000];

	private final DownloadCallback callback = new DownloadCallback() {
		@Override
		public void onStart(DownloadRequest request) {
			events.add("done " + request.getUrl().substring(base.length()) + " " + request.getDownloadedSize());
		}

		@Override
		public void onProgress(int percentProgress) {
			events.add("failed");
		}

		@Override
		public void onResult(DownloadRequest request) {
			if (events.isEmpty() || !events.get(events.size() - 1).startsWith("progress")) {
				events.add("progress " + request.getUrl().substring(base.length()));
			}
		}

		@Override
		public void onFinished() {
			events.add("finished");
		}
	};

	@Before
	public void setUp() throws Exception {
		for (int i = 0; i < big.length; i++) {
			big[i] = (byte) i;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requested.add(path);
			byte[] body = path.equals("/big.zip") ? big : path.equals("/small.zip") ? "small".getBytes() : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		dir = Files.createTempDirectory("downloads").toFile();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void idleUntil(String lastEvent) throws InterruptedException {
		for (int i = 0; i < 500 && !events.contains(lastEvent); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void queueDownloadsItsUrlsOneAtATime() throws Exception {
		DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication(), dir.getPath() + "/", callback);
		manager.download(Arrays.asList(base + "/big.zip", base + "/small.zip"));
		idleUntil("done /small.zip 5");
		assertEquals(Arrays.asList("progress /big.zip", "done /big.zip 100000", "progress /small.zip", "done /small.zip 5"),
				events);
		assertArrayEquals(big, Files.readAllBytes(new File(dir, "big.zip").toPath()));
		assertTrue(manager.queue.isEmpty());

		manager.download(Arrays.asList(base + "/small.zip"));
		idleUntil("finished");
		assertEquals(Arrays.asList("/big.zip", "/small.zip"), requested);
	}

	@Test
	public void failureStopsTheQueueAtTheFailedUrl() throws Exception {
		DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication(), dir.getPath() + "/", callback);
		manager.download(Arrays.asList(base + "/missing.zip", base + "/small.zip"));
		idleUntil("failed");
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("failed"), events);
		assertEquals(Arrays.asList("/missing.zip"), requested);
		assertEquals(base + "/missing.zip", manager.queue.peek());
		assertFalse(new File(dir, "missing.zip").exists());
	}
}
