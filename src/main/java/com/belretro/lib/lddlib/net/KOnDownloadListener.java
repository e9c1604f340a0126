/*
 * Reports download progress, then completion, for a KHttpCall.
 */
package com.belretro.lib.lddlib.net;

public interface KOnDownloadListener {
    void onDownloading(KHttpCall call, long totalBytes, long currentBytes);

    void onDownloadOver(KHttpCall call, long currentBytes);
}
