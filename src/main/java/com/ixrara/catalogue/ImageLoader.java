/*
 * Loads item image files from disk into ImageViews, decoding each file once at a reduced sample
 * size and keeping the bitmap in a map keyed by path for later rows. A path that is missing or
 * fails to decode gets the launcher icon, and it is tried again on the next call.
 */
package com.ixrara.catalogue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import salesorder.PadminiSales.R;

/**
 * Shows the catalogue's unzipped item images in list rows: each file is decoded scaled down to
 * about row size once and kept in memory.
 */
public class ImageLoader {

    private static final int ROW_IMAGE_SIZE = 128;
    private final Map<String, Bitmap> cache = new HashMap<>();

    public ImageLoader(Context context) {
    }

    public void DisplayImage(String localFilePath, ImageView imageView) {
        Bitmap bitmap = cache.get(localFilePath);
        if (bitmap == null && new File(localFilePath).exists()) {
            bitmap = decodeScaled(localFilePath);
            if (bitmap != null) {
                cache.put(localFilePath, bitmap);
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.ic_launcher);
        }
    }

    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample while both sides would still be at least 128 after halving again; for
        // example, 1000x800 stops at 4 and decodes to about 250x200.
        while (bounds.outWidth / (options.inSampleSize * 2) >= ROW_IMAGE_SIZE
                && bounds.outHeight / (options.inSampleSize * 2) >= ROW_IMAGE_SIZE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
