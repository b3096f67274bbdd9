/*
 * Lets the user choose a wallpaper in two pages. Page 1 lists the sources: built-in images first,
 * then the storage volumes. Picking a source moves to page 2, where tapping an image previews it
 * as the background. Loading and decoding run on a background HandlerThread through workHandler,
 * which sends 513, 514 and 515 to uiHandler on the main thread to show or close the waiting dialog
 * and to finish. The activity, its listeners and both handlers share optionPageIndex,
 * selectedPosition, wallpaperResName and picPath.
 */
package com.torrinia.mslauncher;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrinia.adapter.PicAdapter;
import com.torrinia.presenter.ImagePresenter;

import app.callback.StorageListListener;
import app.util.DensityUtil;

import java.util.ArrayList;

public class PictureActivity extends BaseActivity implements StorageListListener {

    /**
     * 1 means the source list and 2 the image list of the chosen source; both the click listener
     * and the back key branch on this value.
     */
    public int optionPageIndex = 1;
    public HandlerThread workThread = null;
    public Handler workHandler = null;

    /**
     * Built through Handler's default constructor, so it runs on the thread that creates the
     * activity, which is the main thread.
     */
    Handler uiHandler = new PictureHandler(this);

    private GridView gridView = null;
    public Dialog waitingDialog = null;
    public RelativeLayout wallpaperLayout = null;

    public PicAdapter adapter = null;

    /**
     * When page 2 sets one of this name and picPath, it clears the other; message 770 decodes
     * whichever one is set.
     */
    public String wallpaperResName = null;
    public String picPath = null;
    /**
     * Kept so that a storage-permission grant can repeat the 769 load for the source picked on
     * page 1.
     */
    public int selectedPosition = 0;
    
    /**
     * Starts the worker thread only if none exists yet, but always builds a new workHandler on its
     * looper.
     */
    private void initWorkHandler() {
        if (workThread == null) {
            this.workThread = new HandlerThread("" + this.context);
            this.workThread.start();
        }
        this.workHandler = new PictureWorkHandler(this, this.workThread.getLooper());
    }

    @Override
    public void onStoragesLoaded(ArrayList items) {
        if (adapter == null) {
            adapter = new PicAdapter(this);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        gridView.setSelection(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_layout);
        ((ImagePresenter) this.presenter).setupFileManager(this);
        ((ImagePresenter) this.presenter).registerMediaReceiver();
        wallpaperLayout = (RelativeLayout) findViewById(R.id.wallpaper_layout);
        gridView = (GridView) findViewById(R.id.pic_gridview_view);

        //Initialize workHandler.
        initWorkHandler();

        ((ImagePresenter)presenter).loadWallpapers(this);

        // The click listener posts to workHandler, which exists by this point; the selection
        // listener does nothing.
        gridView.setOnItemSelectedListener(new PictureSelectedListener(this));
        gridView.setOnItemClickListener(new PictureClickListener(this));
    }

    @Override
    public ImagePresenter createPresenter() {
        return new ImagePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.workHandler != null) {
            this.workHandler = null;
        }
        // With uiHandler null, the work handler's null-checked sends of 514 and 515 are skipped
        // after the activity is destroyed.
        if (this.uiHandler != null) {
            this.uiHandler = null;
        }
        if (this.workThread != null) {
            this.workThread.quitSafely();
        }
        if (this.presenter != null) {
            ((ImagePresenter) this.presenter).unregisterMediaReceiver();
        }
    }

    /**
     * Keys other than back keep default handling. On page 2 the key returns to page 1. On page 1 it
     * shows the waiting dialog and posts 770, which applies the choice and then finishes the
     * activity. Any other page value falls through to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.optionPageIndex == 2) {
            // back to the option list
            ((ImagePresenter) this.presenter).loadWallpapers(this);
            this.optionPageIndex = 1;
            return true;

        } else if (this.optionPageIndex == 1) {

            // apply the chosen wallpaper and leave
            Log.d("PictureActivity", "onKeyDown\u3002\u3002\u3002picPath : " + picPath);
            // Once the dialog shows, it consumes every key, so later back presses reach it instead
            // of this method.
            Message msg = uiHandler.obtainMessage(513);
            msg.obj = getString(R.string.waiting);
            uiHandler.sendMessage(msg);
            workHandler.sendEmptyMessage(770);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 124, each granted entry shows the loading dialog and posts 769 again
        // for selectedPosition, and that load then sends 514 to close the dialog. A result that
        // grants nothing posts nothing.
        if (requestCode == 124) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Message msg = uiHandler.obtainMessage(513);
                    msg.obj = getString(R.string.loading);
                    uiHandler.sendMessage(msg);
                    Message workMsg = workHandler.obtainMessage(769);
                    workMsg.arg1 = selectedPosition;
                    workHandler.sendMessage(workMsg);
                }
            }
        }
    }

    /**
     * Each call dismisses the waiting dialog it replaces and builds a fresh dialog of 332x200 dp,
     * centered, that a touch outside cannot cancel. The key listener set last swallows every key,
     * so message 514 is what closes it.
     */
    public void showWaitingDialog(String title) {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        waitingDialog = new Dialog(PictureActivity.this, R.style.Theme_dialog);
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.waiting_layout, null);
        ((TextView) rootView.findViewById(R.id.tv_tip)).setText(title);
        waitingDialog.setContentView(rootView);
        waitingDialog.setCanceledOnTouchOutside(false);
        Window window = waitingDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.dpToPx(this.context, 332.0f);
        lp.height = DensityUtil.dpToPx(this.context, 200.0f);
        window.setAttributes(lp);
        waitingDialog.show();
        waitingDialog.setOnKeyListener(new WaitingDialogKeyListener(this));
    }
}
