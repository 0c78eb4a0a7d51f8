package ooo.vazana.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ooo.vazana.games.g.http.HttpRequestQueue;

/** The game's server queue: one request in flight, sent in the order queued; a failure moves it on. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestQueueTest {

	@Test
	public void sendsOneAtATimeInOrderAndMovesOnAfterFailures() throws Exception {
		List<String> arrived = Collections.synchronizedList(new ArrayList<>());
		AtomicInteger inFlight = new AtomicInteger(), most = new AtomicInteger();
		// Port 0 lets the system pick a free port, read back when the URL is set.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A pool of threads lets overlapping requests run side by side, so inFlight would see
		// them.
		server.setExecutor(Executors.newCachedThreadPool()); // concurrent requests would overlap here
		server.createContext("/api", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			arrived.add(query);
			// most keeps the largest count of requests handled at once; 1 shows they never
			// overlapped.
			most.accumulateAndGet(inFlight.incrementAndGet(), Math::max);
			// The 100 ms hold gives an overlapping request time to show up in inFlight.
			try { Thread.sleep(100); } catch (InterruptedException e) { }
			inFlight.decrementAndGet();
			if (query.startsWith("type=3")) { // transport failure: no answer at all
				exchange.close();
				return;
			}
			// type=2 gets status 200 with a body that is not JSON, so its callback gets an error.
			byte[] body = (query.startsWith("type=2") ? "not json" : "{\"ok\":1}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api");
		Gdx.net = new Net(null);
		try {
			HttpRequestQueue queue = new HttpRequestQueue();
			// One count per request, however it ended.
			CountDownLatch done = new CountDownLatch(4);
			Map<String, String> answers = new ConcurrentHashMap<>();
			for (String type : new String[] {"1", "2", "3", "4"}) {
				Hashtable<String, String> data = new Hashtable<>();
				data.put("obattleId", "u" + type);
				queue.enqueue(type, data, (response, error) -> {
					// Each callback gets a response or an error; "none" would mean neither.
					answers.put(type, response != null ? "ok=" + response.getInt("ok") : error != null ? "error" : "none");
					done.countDown();
				});
			}
			assertTrue(done.await(10, TimeUnit.SECONDS));
			// HttpURLConnection itself may retry the GET that got no answer; the queue sends each once
			assertEquals(List.of("type=1&obattleId=u1", "type=2&obattleId=u2", "type=3&obattleId=u3", "type=4&obattleId=u4"), arrived.stream().distinct().toList());
			assertEquals(1, most.get());
			assertEquals(Map.of("1", "ok=1", "2", "error", "3", "error", "4", "ok=1"), answers);
			// A callback that fails on its reply (a poll reply without its requests) leaves the next
			// request its own reply, once.
			List<String> after = Collections.synchronizedList(new ArrayList<>());
			CountDownLatch next = new CountDownLatch(1);
			queue.enqueue("5", new Hashtable<>(), (response, error) -> {
				after.add("5:" + (response != null ? "ok" : "error"));
				// The reply {"ok":1} has no requests, so this throws inside the callback.
				response.get("requests").toString();
			});
			queue.enqueue("6", new Hashtable<>(), (response, error) -> {
				after.add("6:" + (response != null ? "ok" : "error"));
				next.countDown();
			});
			assertTrue(next.await(10, TimeUnit.SECONDS));
			Thread.sleep(300); // time for a second answer, were there one
			// 5 and 6 are each answered once and in order, although 5's callback threw.
			assertEquals(List.of("5:ok", "6:ok"), after);
		} finally {
			server.stop(0);
			// Cleared so later tests do not see this test's backend URL.
			System.clearProperty("backend.url");
		}
	}
}
