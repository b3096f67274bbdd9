/*
 * Screen that shows installed apps in a grid with an info bar fragment above it. In onCreate, the
 * StoragePresenter sets up the app store, registers a package receiver and loads the app list.
 * Results come back through onAppsLoaded, which binds an AddAppsAdapter to the grid. Each resume
 * force-stops background apps, and the search key opens a web page.
 */
package com.torrinia.mslauncher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.GridView;

import com.torrinia.adapter.AddAppsAdapter;
import com.torrinia.presenter.StoragePresenter;
import app.callback.PictureListListener;
import app.launcher.infobar.InfoBarFragment;

import java.util.ArrayList;

/**
 * Grid of apps, filled when the presenter calls back through onAppsLoaded.
 */
public class MoreAppsActivity extends BaseActivity implements PictureListListener {

    public GridView gridView;

    private FragmentManager fragmentManager;

    private AddAppsAdapter adapter;

 // 生命周期开始
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run first, because BaseActivity.onCreate creates and attaches the
        // StoragePresenter that the casts below rely on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        addInfoFragment();

        ((StoragePresenter)presenter).setupAppStore(this);
        ((StoragePresenter)presenter).registerPackageReceiver(this);
        // gridView must be found before loadAppList, because onAppsLoaded sets its
        // adapter.
        gridView = (GridView) findViewById(R.id.gridview_view);
        ((StoragePresenter)presenter).loadAppList(this);

        gridView.setOnItemSelectedListener(new MoreAppsSelectListener(this));
        gridView.setOnItemClickListener(new MoreAppsItemClickListener(this));
    }

    /**
     * Unregisters the receiver registered in onCreate before super.onDestroy detaches the
     * presenter.
     */
    @Override
    public void onDestroy() {
        ((StoragePresenter)presenter).unregisterPackageReceiver(this);
        super.onDestroy();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, not only after creation.
		MsMainActivity.forceStopBackgroundApps(this);
	}

    @Override
    public StoragePresenter createPresenter() {
        return new StoragePresenter();
    }

    private void addInfoFragment() {
        // The manager is fetched once and kept for later calls.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add keeps a single InfoBarFragment in ll_infobar.
        transaction.replace(R.id.ll_infobar, new InfoBarFragment());
        transaction.commit();
    }

    // The search key opens the browser
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    // A failure to start the browser, such as ActivityNotFoundException, is only
                    // logged, and the key still counts as handled.
                    e.printStackTrace();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onAppsLoaded(ArrayList list) {
        // The adapter is created on the first load and reused afterwards. Each load only swaps its
        // list and refreshes.
        if(adapter == null){
            adapter = new AddAppsAdapter(this);
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        // Moves the selection back to the first cell after every load.
        gridView.setSelection(0);
    }
}
