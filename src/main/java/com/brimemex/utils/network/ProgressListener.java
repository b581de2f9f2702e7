/*
 * Callback reporting how many bytes have been read out of the known total size.
 */
package com.brimemex.utils.network;

public interface ProgressListener
    {
        void onProgress(long readCount, long totalSize);
    }
