/*
 * Resolves both the key and the default from resources, so callers pass resource ids and each
 * default is kept in XML beside its key. Every call goes through App for the preferences and
 * resources, so App.instance must already be set.
 */
package settings;

import android.content.res.Resources;

import com.welnorix.game.squardle.App;

/**
 * Reads a preference whose key is a string resource, falling back to a default resource.
 */
public abstract class Preferences {

    public static int getInt(int keyRes, int defaultRes) {
        Resources res = App.instance.getResources();
        // SharedPreferences.getInt throws ClassCastException if the value stored under the key is
        // not an int.
        return App.getPreferences().getInt(res.getString(keyRes), res.getInteger(defaultRes));
    }

    public static boolean getBoolean(int keyRes, int defaultRes) {
        Resources res = App.instance.getResources();
        return App.getPreferences().getBoolean(res.getString(keyRes), res.getBoolean(defaultRes));
    }

    public static String getString(int keyRes, int defaultRes) {
        Resources res = App.instance.getResources();
        return App.getPreferences().getString(res.getString(keyRes), res.getString(defaultRes));
    }
}
