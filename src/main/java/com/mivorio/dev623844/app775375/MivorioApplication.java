/*
 * getInstance returns null until the framework calls onCreate, which happens before any activity
 * is created.
 */
package com.mivorio.dev623844.app775375;

import android.app.Application;

/**
 * The app's Application, named in the manifest. Code without a Context of its own reaches the
 * app's resources and services through getInstance().
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
