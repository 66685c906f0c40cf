package com.ixdeza.jfbak;

import android.app.Application;

import com.ixdeza.jfbak.model.util.PreferencesHelper;

/**
 * Hands the application context to PreferencesHelper once, as the app starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesHelper.init(this);
    }
}
