/*
 * Robolectric tests for the wallpaper picker. setUp writes small pictures and a text file into a
 * temporary folder mounted as a USB volume, then opens the picker from home's first bottom tile.
 * Sources are listed first: the built-in set, then each mounted volume. Choosing a source lists
 * its pictures, back returns to the sources, and back again saves the choice to files/mypic.png
 * and finishes the activity.
 */
package com.torrinia.mslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import app.launcher.data.ItemSetting;
import app.util.StorageUtil;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File usb;
    private PictureActivity picker;

    /**
     * Writes a 12 by 9 PNG whatever the file's extension, creating parent folders first.
     */
    static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Before
    public void setUp() throws Exception {
        usb = tmp.newFolder("usb");
        picture(new File(usb, "photos/beach.png"));
        picture(new File(usb, "photos/hills.jpg"));
        // A picture under Android/data, which is expected to be left out of the listing.
        picture(new File(usb, "Android/data/app/cache.png"));
        // This is not a picture, so it must not be listed.
        new File(usb, "notes.txt").createNewFile();
        Device.mount(usb, "USB stick", Environment.MEDIA_MOUNTED);

        MsMainActivity home = Robolectric.buildActivity(MsMainActivity.class).setup().get();
        home.findViewById(R.id.layout_bottom_1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        picker = Robolectric.buildActivity(PictureActivity.class, started).setup().get();
        idle();
    }

    /**
     * Drains the work-thread looper first, so anything it posts to the main looper is run by the
     * second call.
     */
    private void idle() {
        shadowOf(picker.workThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayList<String> titles() {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            titles.add(picker.adapter.getItem(i).getTitle());
        }
        return titles;
    }

    private void click(int position) {
        ((GridView) picker.findViewById(R.id.pic_gridview_view)).performItemClick(null, position, position);
        idle();
    }

    private void back() {
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void builtInWallpaperIsPreviewedAndApplied() {
        // The sources are the built-in set titled default, then the mounted volume under its
        // description.
        assertEquals("[default, USB stick]", titles().toString());
        click(0);
        // The built-in set holds five wallpapers.
        assertEquals(5, picker.adapter.getCount());
        click(2);
        // Clicking a wallpaper previews it as the picker's background without leaving the list.
        assertEquals(R.mipmap.default_wallp_2, shadowOf(picker.wallpaperLayout.getBackground()).getCreatedFromResId());
        back();
        assertEquals("[default, USB stick]", titles().toString());

        back();
        assertTrue(picker.isFinishing());
        // Backing out saves the chosen wallpaper, 64 pixels wide, and a fresh home activity uses
        // that bitmap as its background.
        Bitmap saved = BitmapFactory.decodeFile(new File(picker.getFilesDir(), "mypic.png").getPath());
        assertEquals(64, saved.getWidth());
        MsMainActivity home = Robolectric.buildActivity(MsMainActivity.class).setup().get();
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) home.findViewById(R.id.ms_main_layout).getBackground()).getBitmap().getWidth());
    }

    @Test
    public void usbPicturesArePreviewedThroughGlideAndApplied() throws Exception {
        click(1);
        // The path of the second picture, which is clicked below and expected to be saved.
        String chosen = picker.adapter.getItem(1).getPath();
        // The titles are sorted because file listing order is not fixed; only the two pictures
        // outside Android/data appear.
        assertEquals("[beach.png, hills.jpg]", new TreeSet<>(titles()).toString());
        // The loading dialog is closed once the listing is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(1);
        Drawable preview = null;
        // Glide decodes off the main thread, so the test drains the main looper and sleeps, for
        // about five seconds at most, until a Glide drawable arrives.
        for (int i = 0; i < 500 && !((preview = picker.wallpaperLayout.getBackground()) instanceof GlideDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(preview instanceof GlideDrawable);
        back();
        back();
        // Leaving shows a waiting dialog while the picture is saved.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip);
        assertEquals(picker.getString(R.string.waiting), tip.getText().toString());
        assertTrue(picker.isFinishing());
        assertEquals(chosen, picker.picPath);
        // The saved file is the 12-pixel-wide test picture, which shows that the USB choice was
        // written.
        assertEquals(12, BitmapFactory.decodeFile(new File(picker.getFilesDir(), "mypic.png").getPath()).getWidth());
    }

    /**
     * Reports both storage permissions as granted, then drains the loopers and checks that every
     * dialog shown so far is closed.
     */
    private void grantBoth() {
        picker.onRequestPermissionsResult(124, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void permissionGrantAndMountChangeReload() throws Exception {
        click(0);
        grantBoth();
        // A grant while the built-in list is open reloads it with the same five items.
        assertEquals(5, picker.adapter.getCount());
        back();
        click(1);
        // The list is emptied so that the grant has to reload the volume's pictures.
        picker.adapter.setItems(new ArrayList());
        grantBoth();
        assertEquals("[beach.png, hills.jpg]", new TreeSet<>(titles()).toString());

        File second = tmp.newFolder("second");
        Device.mount(second, "Card", Environment.MEDIA_MOUNTED);
        // A mount broadcast shows the sources again, with the new volume last.
        picker.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(second)));
        idle();
        assertEquals("[default, USB stick, Card]", titles().toString());
    }

    @Test
    public void loadsEndingAfterDestroyAreDroppedAndTheWorkThreadEnds() throws Exception {
        // A picker destroyed straight after create must not fail when its startup work finishes.
        Robolectric.buildActivity(PictureActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 loads the built-in set and position 1 the volume. Each load is queued, the
        // activity is destroyed before the result is delivered, and the work thread must then stop
        // within a second.
        for (int position = 0; position < 2; position++) {
            ActivityController<PictureActivity> controller = Robolectric.buildActivity(PictureActivity.class).setup();
            picker = controller.get();
            idle();
            ((GridView) picker.findViewById(R.id.pic_gridview_view)).performItemClick(null, position, position);
            shadowOf(picker.workThread.getLooper()).idle();
            controller.destroy();
            shadowOf(Looper.getMainLooper()).idle();
            picker.workThread.join(1000);
            assertFalse(picker.workThread.isAlive());
        }
    }

    @Test
    public void positionPastTheVolumesLoadsNothing() {
        // Asks the work handler to load the source at position 2, one past the two listed sources;
        // the list must stay unchanged.
        Message message = picker.workHandler.obtainMessage(769);
        message.arg1 = 2;
        picker.workHandler.sendMessage(message);
        idle();
        assertEquals("[default, USB stick]", titles().toString());
    }

    @Test
    public void storageRules() throws Exception {
        // An unmounted volume is not counted, so only the volume mounted in setUp remains.
        Device.mount(tmp.newFolder("gone"), "Gone", Environment.MEDIA_UNMOUNTED);
        assertEquals(1, StorageUtil.getStorageVolumes(picker).size());

        File dir = tmp.newFolder("pictures");
        // Five pictures across nested folders, with mixed extensions and letter case; exactly
        // three are expected to be collected.
        for (String name : new String[]{"a.png", "b/c.jpg", "b/d/e.bmp", "f.PNG", "g.gif"}) {
            picture(new File(dir, name));
        }
        ArrayList found = new StorageUtil().collectPictures(dir.listFiles());
        assertEquals(3, found.size());
    }
}
