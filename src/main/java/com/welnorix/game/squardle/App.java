/*
 * Keeps the Application in a static field, which the preference helpers and vibrate below use as
 * their Context.
 */
package com.welnorix.game.squardle;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * The application. instance is set once Android creates it, before any activity.
 */
public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static helper here dereferences instance, so none of them may run before this
        // line.
        instance = this;
    }

    /**
     * The default preferences, the same file the settings screens write.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static SharedPreferences preferences() {
        return getPreferences();
    }

    public static void vibrate() {
        // The service is looked up on every call, and the single-argument vibrate takes
        // milliseconds.
        Vibrator vibrator = (Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }
}
