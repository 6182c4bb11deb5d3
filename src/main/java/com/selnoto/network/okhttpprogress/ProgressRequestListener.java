/*
 * Callback reporting bytes written against total length, plus a done flag.
 */
package com.selnoto.network.okhttpprogress;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
