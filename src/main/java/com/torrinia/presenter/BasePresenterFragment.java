package com.torrinia.presenter;

import android.content.Context;
import android.os.Bundle;

/**
 * Subclasses supply the presenter. This class attaches it to the fragment and detaches it in onDestroy.
 */
public abstract class BasePresenterFragment<P extends Presenter, V> extends android.support.v4.app.Fragment {

    public P presenter;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    /**
     *
     * Creates the presenter attached to this fragment
     *
     * @return the presenter
     */
    public abstract P createPresenter();

    public Context getHostContext() {
        return context;
    }

    @Override
    public void onDestroy() {
        // Guarded because presenter stays null until onCreate has run.
        if(presenter!=null) presenter.detachView();
        super.onDestroy();
    }
}
