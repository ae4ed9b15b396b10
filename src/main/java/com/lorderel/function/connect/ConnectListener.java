package com.lorderel.function.connect;

/**
 * Receives the outcome of one request on the main thread. Screens pass {@code this::onResult}.
 */
public interface ConnectListener {
    void onResult(ResultHttpData data);
}
