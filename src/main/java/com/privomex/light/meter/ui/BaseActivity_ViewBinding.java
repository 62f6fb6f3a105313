package com.privomex.light.meter.ui;

import android.view.View;

import butterknife.Unbinder;

/**
 * The base of the screens' bindings; BaseActivity itself binds no views.
 */
public class BaseActivity_ViewBinding implements Unbinder {
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
    }

    @Override
    public void unbind() {
    }
}
