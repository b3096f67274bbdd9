/*
 * Writes a bitmap as a PNG into the app's private files directory and decodes bitmaps from file
 * paths. applyWallpaper only delegates to saveBitmap, so every choice overwrites the same single
 * file. BitmapFactory.decodeFile returns null when the path cannot be decoded.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The chosen wallpaper lives as files/mypic.png, which the home screen reads on resume.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as PNG to files/mypic.png; a null bitmap writes nothing.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(context.getFilesDir(), "mypic.png");
        // The stream replaces any earlier file, and try-with-resources closes it even if compress
        // throws; a write failure is only logged, so callers get no signal.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("BitmapUtils", String.valueOf(e.getMessage()));
        }
    }

    public static void applyWallpaper(Context context, Bitmap bitmap) {
        saveBitmap(context, bitmap);
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
