// Stand-in for libGDX's Net (com.badlogic.gdx.Net): requests go out with HttpURLConnection on a
// worker thread, as libGDX's Java implementation does; GET content goes into the query string.
package com.badlogic.gdx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Net {
	/**
	 * Unlike libGDX's HttpRequest, this one takes no headers.
	 */
	public static class HttpRequest {
		private String method;
		private String url;
		private String content;
		private int timeOut;

		public HttpRequest(String method) {
			this.method = method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setTimeOut(int timeOut) {
			this.timeOut = timeOut;
		}

		public String getMethod() {
			return method;
		}

		public String getUrl() {
			return url;
		}

		public String getContent() {
			return content;
		}

		public int getTimeOut() {
			return timeOut;
		}
	}

	/**
	 * Gives only the body as text; libGDX's response also gives the status, raw bytes, a stream
	 * and headers.
	 */
	public interface HttpResponse {
		String getResultAsString();
	}

	/**
	 * There is no cancelled callback here, while libGDX's listener declares one.
	 */
	public interface HttpResponseListener {
		void handleHttpResponse(HttpResponse httpResponse);

		void failed(Throwable t);
	}

	private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "NetThread");
		thread.setDaemon(true);
		return thread;
	});
	private final Context context;

	/** The context starts the activities openURI asks for. */
	public Net(Context context) {
		this.context = context;
	}

	public void sendHttpRequest(HttpRequest httpRequest, HttpResponseListener listener) {
		executor.submit(() -> {
			HttpURLConnection connection = null;
			String body;
			try {
				String content = httpRequest.getContent();
				boolean get = "GET".equalsIgnoreCase(httpRequest.getMethod()) || "HEAD".equalsIgnoreCase(httpRequest.getMethod());
				String query = get && content != null && !content.isEmpty() ? "?" + content : "";
				connection = (HttpURLConnection) new URL(httpRequest.getUrl() + query).openConnection();
				connection.setRequestMethod(httpRequest.getMethod());
				connection.setConnectTimeout(httpRequest.getTimeOut());
				connection.setReadTimeout(httpRequest.getTimeOut());
				if (!get && content != null) {
					connection.setDoOutput(true);
					try (OutputStream out = connection.getOutputStream()) {
						out.write(content.getBytes(StandardCharsets.UTF_8));
					}
				}
				InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
				body = in == null ? "" : readAll(in);
			} catch (Exception e) {
				if (connection != null) {
					connection.disconnect();
				}
				listener.failed(e);
				return;
			}
			connection.disconnect();
			listener.handleHttpResponse(() -> body);
		});
	}

	/** Opens the address in a browser activity. */
	public boolean openURI(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	private static String readAll(InputStream in) throws IOException {
		try (in) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			in.transferTo(buffer);
			return buffer.toString(StandardCharsets.UTF_8.name());
		}
	}
}
