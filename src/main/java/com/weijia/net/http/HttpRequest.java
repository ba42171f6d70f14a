package com.weijia.net.http;

/** One GET request, made by HttpClient2.createRequest and sent by HttpClient2.execute. */
public final class HttpRequest {
	private final String url;

	HttpRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
