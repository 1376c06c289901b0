/*
 * Downloads an image on the calling thread, buffers the whole response in memory and decodes it as
 * a Bitmap. The result goes both to the callback and to the return value.
 */
package com.dorrorel.dinner_distribution.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageDownloader {
    public static int BUFFER_SIZE = 1024;

    public static Bitmap downloadBitmap(String url, BitmapCallback callback) {
        try {
            URL downloadedUrl = new URL(url);

            BufferedInputStream in =
                    new BufferedInputStream(downloadedUrl.openStream(), BUFFER_SIZE);

            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, BUFFER_SIZE);
            try {
                copyStream(in, out);
            } finally {
                // The finally block closes the network stream even when copying throws.
                in.close();
            }
            // Flushing pushes bytes still held in the 1024-byte BufferedOutputStream into
            // dataStream; without it, toByteArray could miss the tail.
            out.flush();

            final byte[] data = dataStream.toByteArray();
            // decodeByteArray gives null for data it cannot decode, and that null is passed to the
            // callback and returned.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            callback.onBitmapLoaded(bitmap);

            return bitmap;


        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error the callback still fires, with null, and the method then returns
            // null.
            callback.onBitmapLoaded((Bitmap)null);
        }

        return null;
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
}
