package com.weijia.net.http.callback;

/**
 * Receives the outcome of one HttpClient2.execute, on the main thread. Each callback overrides
 * only the outcomes it handles.
 */
public interface AppStateListener {

	/** The request is about to be sent. */
	default void onStart() {
	}

	/** The server answered 200 with this body. */
	default void onSuccess(byte[] content) {
	}

	/** No 200 answer came. */
	default void onFailure() {
	}

	/** The device has no network. */
	default void onNetworkError() {
	}
}
