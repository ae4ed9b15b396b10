package com.lorderel.function.connect;

/**
 * Told how many bytes of an upload have been written so far; done is true on the last call.
 */
public interface ProgressListener {
    void OnDataBytesUpdate(long bytesTotal, boolean done);
}
