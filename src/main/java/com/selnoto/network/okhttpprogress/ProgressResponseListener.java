/*
 * Callback reporting bytes read against total length, plus a done flag.
 */
package com.selnoto.network.okhttpprogress;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
