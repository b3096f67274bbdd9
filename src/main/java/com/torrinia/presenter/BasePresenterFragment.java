package com.torrinia.presenter;

import android.content.Context;
import android.os.Bundle;

/**
 * Subclasses supply the presenter. This class attaches it to the fragment and detaches it in g0.
 */
public abstract class BasePresenterFragment extends android.support.v4.app.r {

    public Presenter presenter;
    protected Context context;

    @Override
    public void Y(Context context) {
        super.Y(context);
        this.context = context;
    }

    @Override
    public void b0(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(this);
        super.b0(savedInstanceState);
    }

    /**
     *
     * Creates the presenter attached to this fragment
     *
     * @return the presenter
     */
    public abstract Presenter createPresenter();

    @Override
    public void g0() {
        // Guarded because presenter stays null until b0 has run.
        if(presenter!=null) presenter.detachView();
        super.g0();
    }
}
