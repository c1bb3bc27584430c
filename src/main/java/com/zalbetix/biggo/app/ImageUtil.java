/*
 * Identifies an image format from the first twelve bytes of a file and returns it to JavaScript as
 * a MIME string through the ImageUtil module. getMIMEType wraps getFileType, which reads the
 * header and passes it to getMimeTypeFromBuffer. A file that is unrecognised, missing or
 * unreadable yields "unknown" rather than a rejection.
 */
package com.zalbetix.biggo.app;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtil extends ReactContextBaseJavaModule {
    public ImageUtil(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImageUtil";
    }

    /**
     * Detects the image MIME type from the file's leading bytes.
     * @param filePath Path to image file
     * @param promise
     */
    @ReactMethod
    public void getMIMEType(
        String filePath,
        Promise promise
    ) {
        // The promise rejects only for exceptions that escape getFileType, such as a null path
        // making the File constructor throw; read errors are caught further down.
        try {
            File image = new File(filePath);
            promise.resolve(getFileType(image));
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("error");
        }
    }


    private String getFileType(File file) {
        if (file.exists() && file.isFile()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Twelve bytes cover the longest signature checked, which ends at offset 11. In a
                // shorter file the unread tail stays zero, and since no checked signature byte is
                // zero, only signatures that fit within the bytes actually read can match.
                byte[] buf = new byte[12];
                fis.read(buf);

                return getMimeTypeFromBuffer(buf);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whether the read returned or threw, and a
                // failure to close is only printed.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "unknown";
    }

    private String getMimeTypeFromBuffer(byte[] buf) {
        // Check JPEG (FF D8)
        if (buf.length >= 2 && buf[0] == (byte) 0xFF && buf[1] == (byte) 0xD8) {
            return "image/jpeg";
        }
        // Check PNG (89 50 4E 47 0D 0A 1A 0A)
        if (buf.length >= 8 && buf[0] == (byte) 0x89 && buf[1] == (byte) 0x50 &&
                buf[2] == (byte) 0x4E && buf[3] == (byte) 0x47 &&
                buf[4] == (byte) 0x0D && buf[5] == (byte) 0x0A &&
                buf[6] == (byte) 0x1A && buf[7] == (byte) 0x0A) {
            return "image/png";
        }
        // Check AVIF (ftypavif or ftypmif1)
        if (buf.length >= 12 && buf[4] == (byte) 0x66 && buf[5] == (byte) 0x74 &&
                buf[6] == (byte) 0x79 && buf[7] == (byte) 0x70) {
            if ((buf[8] == (byte) 0x61 && buf[9] == (byte) 0x76 &&
                    buf[10] == (byte) 0x69 && buf[11] == (byte) 0x66) ||  // avif
                    (buf[8] == (byte) 0x6D && buf[9] == (byte) 0x69 &&
                            buf[10] == (byte) 0x66 && buf[11] == (byte) 0x31)) { // mif1
                return "image/avif";
            }
        }

        // Check WebP (WEBP in RIFF container)
        if (buf.length >= 12 && buf[8] == (byte) 0x57 && buf[9] == (byte) 0x45 &&
                buf[10] == (byte) 0x42 && buf[11] == (byte) 0x50) {
            return "image/webp";
        }

        return "unknown";
    }
}
