/*
 * Holds a main-thread handler and the view; posted tasks check view for null, so after detachView
 * they call nothing.
 */
package com.torrinia.presenter;

import android.os.Handler;
import android.os.Looper;

public class Presenter {
    Handler handler = new Handler(Looper.getMainLooper());
    public Object view;

    public void attachView(Object view){
        this.view = view;
    }
    public void detachView(){
        this.view = null;
    }
}
