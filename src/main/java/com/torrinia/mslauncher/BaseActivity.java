/*
 * Base activity that gets its presenter from the subclass's createPresenter and attaches itself to
 * it in onCreate. It detaches the presenter in onDestroy. The presenter is created before
 * super.onCreate runs, so subclass code that follows its own super.onCreate call can use it.
 */
package com.torrinia.mslauncher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torrinia.presenter.Presenter;

public abstract class BaseActivity extends FragmentActivity {

    public Presenter presenter;

    Context context;

    public abstract Presenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
