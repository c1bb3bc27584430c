/*
 * Builds a File in the app cache directory, without creating it on disk, named by the current
 * millisecond time, a dot and the given name.
 */
package com.zalbetix.biggo.app;

import android.content.Context;

import java.io.File;

public interface CacheTmpFile {
    public default File createTemporalFile(Context context, String fileName) {
        return new File(context.getCacheDir(), System.currentTimeMillis() + "." + fileName);
    };
}
