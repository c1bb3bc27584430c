/*
 * Exposes as ImageOptimizer one promise-based call that downsizes and reorients an image by
 * handing it to the shared doOptimize default method, which writes the result into a fresh cache
 * file.
 */
package com.zalbetix.biggo.app;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class ImageOptimizer extends ReactContextBaseJavaModule
        implements CacheTmpFile, ImageOptimizerImpl {
    private final ReactApplicationContext reactContext;

    public ImageOptimizer(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void optimizeImage(String sourcePath, Promise promise) {
        // The target keeps the source's file name behind a millisecond prefix, so /photos/cat.jpg
        // becomes <millis>.cat.jpg in the cache directory.
        String targetPath = createTemporalFile(reactContext, new File(sourcePath).getName()).getPath();
        // doOptimize returns null when the source could not be decoded or the target written.
        String optimizedPath = doOptimize(sourcePath, targetPath);
        if (optimizedPath == null) {
            promise.reject("error", "Could not optimize " + sourcePath);
        } else {
            promise.resolve(optimizedPath);
        }
    }

    @Override
    public String getName() {
        return "ImageOptimizer";
    }
}
