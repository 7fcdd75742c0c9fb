package com.fenvoro.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.AppComponents;
import unnamed.DownloadManagerHolder;

/**
 * Base Application: publishes the application context, the app's components and the version of the previous
 * run.
 */
public class LemonApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LemonUtilities.appContext = this;
        AppComponents.instance = new DownloadManagerHolder(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        LemonUtilities.installedVersion = prefs.getInt("installed_version", 0);
        prefs.edit().putInt("installed_version", LemonUtilities.getVersionCode()).apply();
    }
}
