package ru.fendavex.puncher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {
    /**
     * Maps the EXIF orientation tag to degrees of rotation. A missing tag reads as
     * ORIENTATION_NORMAL and yields 0, and only the 90, 180 and 270 tags give a non-zero result.
     */
    public static int getExifRotation(String file) throws IOException {
        ExifInterface exif = new ExifInterface(file);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotation = 0;

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;

            default:
                rotation = 0;
                break;
        }

        return rotation;
    }

    /**
     * Returns a new bitmap covering the whole source, rotated by degrees. The true flag asks for
     * filtering while the matrix transforms the pixels.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        return Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true);
    }

    /**
     * Decodes a file downsampled toward reqWidth x reqHeight and rotated by its EXIF tag. Returns
     * null when the file does not exist or cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(String file, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        File imgFile = new File(file);

        if (imgFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(file, options);

            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            // Integer ratio on the tighter axis: 4000x3000 toward 1000x1000 gives min(4, 3) = 3.
            // The decoder rounds it down to a power of two, and values below 1 decode at full
            // size. reqWidth and reqHeight must be non-zero.
            int sampleSize = Math.min(imageWidth / reqWidth, imageHeight / reqHeight);

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            options.inPurgeable = true;

            bitmap = BitmapFactory.decodeFile(file, options);

            // If EXIF cannot be read, rotation stays 0 and the bitmap is returned unrotated.
            int rotation = 0;
            try {
                rotation = BitmapUtils.getExifRotation(imgFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, rotation);
            }
        }

        return bitmap;
    }

    /**
     * Copies is into dest through a 1 KB buffer and always closes both streams. An IO error is
     * logged and returns false, leaving whatever was written so far in dest.
     */
    public static boolean copyStreamToFile(InputStream is, String dest) {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            // The buffered tail is written here, so a failing write still returns false.
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
