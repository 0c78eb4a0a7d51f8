// Stand-in for libGDX's HttpRequestBuilder (com.badlogic.gdx.net.HttpRequestBuilder).
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

public class HttpRequestBuilder {
	/** Timeout of new requests, in milliseconds (libGDX's default). */
	public static int defaultTimeout = 1000;

	private Net.HttpRequest httpRequest;

	public HttpRequestBuilder newRequest() {
		// Drops any unbuilt request; libGDX throws IllegalStateException until build() ends the
		// open one.
		httpRequest = new Net.HttpRequest("GET");
		httpRequest.setTimeOut(defaultTimeout);
		return this;
	}

	public HttpRequestBuilder method(String method) {
		httpRequest.setMethod(method);
		return this;
	}

	public HttpRequestBuilder url(String url) {
		httpRequest.setUrl(url);
		return this;
	}

	public HttpRequestBuilder content(String content) {
		httpRequest.setContent(content);
		return this;
	}

	public Net.HttpRequest build() {
		Net.HttpRequest request = httpRequest;
		httpRequest = null;
		return request;
	}
}
