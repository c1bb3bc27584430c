package com.zalbetix.biggo.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downscales by a power of two, bakes the EXIF rotation into the pixels and saves the result as
 * JPEG.
 */
public interface ImageOptimizerImpl {
    int MAX_IMAGE_WIDTH = 1080;
    int MAX_IMAGE_HEIGHT = 1280;

    public default String doOptimize(String sourcePath, String targetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, so no pixel memory is allocated for the full
        // image.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(sourcePath, options);

        // Calculate inSampleSize
        int inSampleSize = 1;

        // The bounds are checked against the stored, unrotated dimensions, so a portrait photo
        // stored sideways is measured as landscape.
        if (options.outHeight > MAX_IMAGE_HEIGHT || options.outWidth > MAX_IMAGE_WIDTH) {

            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= MAX_IMAGE_HEIGHT
                    && (halfWidth / inSampleSize) >= MAX_IMAGE_WIDTH) {
                // Example: 4000 wide by 3000 high gives halves of 2000 and 1500. 1500/2 is below
                // 1280, so the loop stops at 2 and decodes about 2000 by 1500.
                inSampleSize *= 2;
            }
        }

        // Decode bitmap with inSampleSize set
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);

        Matrix matrix = new Matrix();

        try {
            ExifInterface exifInterface = new ExifInterface(sourcePath);
            String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );

            // When the make is "Apple", the EXIF orientation is ignored and no rotation is
            // applied.
            switch (make != null ? make : "") {
                case "Apple":
                    matrix.postRotate(0);
                    break;
                default:
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        default:
                            matrix.postRotate(0);
                    }
            }

        } catch (IOException e) {
            // If EXIF cannot be read, the matrix stays identity and the image is saved unrotated.
            e.printStackTrace();
        }

        // Use the Bitmap.createBitmap method with 7 arguments, and pass matrix as one of the arguments
        try {
            // Filtering is enabled so that rotated pixels are smoothed. A null bitmap from a
            // failed decode ends up in this catch, which returns null.
            Bitmap ret = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            FileOutputStream out = new FileOutputStream(targetPath);
            // Quality 100 keeps the JPEG output as close as possible to the decoded pixels.
            ret.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // Set orientation back to NORMAL
            ExifInterface targetExifInterface = new ExifInterface(targetPath);
            targetExifInterface.setAttribute(
                ExifInterface.TAG_ORIENTATION,
                String.valueOf(ExifInterface.ORIENTATION_NORMAL)
            );
            targetExifInterface.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed orientation reset is only printed; the JPEG itself was written.
        return targetPath;
    }
}
