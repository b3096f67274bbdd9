/*
 * Renders the home screen without a device. It installs the default packages, starts the home
 * activity, drains the main looper, then measures, lays out and draws the window's decor view into
 * a 960 by 540 bitmap saved as a PNG. Native graphics mode lets the drawing produce real pixels.
 * The slot labels are printed afterwards as a text record of the screen.
 */
package com.torrinia.mslauncher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.launcher.data.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the launcher the way its device does and writes the home screen to target/home.png.
 * Run by README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HomeStart {

    @Test
    public void start() throws Exception {
        Device.installDefaults();
        MsMainActivity home = Robolectric.buildActivity(MsMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = home.getWindow().getDecorView();
        // Exact measure specs force the 960 by 540 size, which matches the qualifiers' dp values
        // at mdpi, where one dp is one pixel.
        decor.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 960, 540);
        Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < home.slots.size(); i++) {
            System.out.println("slot " + i + ": " + ((AppItem) home.slots.get(i)).getLabel());
        }
    }
}
