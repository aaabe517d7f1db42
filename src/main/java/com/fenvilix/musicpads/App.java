/*
 * Builds the app's dependency graph once per process, when the Application starts, and hands it
 * out through getAppComponent so activities can inject themselves.
 */
package com.fenvilix.musicpads;

import android.app.Application;

import com.fenvilix.musicpads.di.AppComponent;
import com.fenvilix.musicpads.di.AppModule;
import com.fenvilix.musicpads.di.DaggerAppComponent;

/**
 * Holds the one AppComponent of the app, so both activities share its singleton repositories.
 */
public class App extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so getAppComponent is already set when an activity
        // injects itself.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule()).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
