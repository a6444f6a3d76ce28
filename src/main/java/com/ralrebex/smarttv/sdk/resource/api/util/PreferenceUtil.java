/*
 * Singleton over one private SharedPreferences file, with plain string get and put plus a
 * favourites set. Writes use commit, so they finish on disk before returning.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's SharedPreferences: user id ("key_uid"), resolved dtv ids ("dtv_<id>") and the ids of
 * local favourites.
 */
public class PreferenceUtil {
    private static final String KEY_FAV = "key_fav";
    private static PreferenceUtil instance;
    private final SharedPreferences sp;

    private PreferenceUtil(Context context) {
        sp = context.getSharedPreferences("ky_resource", Context.MODE_PRIVATE);
    }

    /**
     * Built once from the first context passed; later contexts are ignored.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean putString(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    /**
     * Read, change and write run under the instance lock, so concurrent calls keep each other's
     * ids.
     */
    public synchronized void addFav(String id) {
        Set<String> favs = favs();
        favs.add(id);
        sp.edit().putStringSet(KEY_FAV, favs).commit();
    }

    public synchronized void removeFav(String id) {
        Set<String> favs = favs();
        favs.remove(id);
        sp.edit().putStringSet(KEY_FAV, favs).commit();
    }

    public boolean isFaved(String id) {
        return favs().contains(id);
    }

    private Set<String> favs() {
        // Returns a copy, because the set SharedPreferences returns must not be modified; null is
        // never returned, as the default is an empty set.
        return new HashSet<String>(sp.getStringSet(KEY_FAV, new HashSet<String>()));
    }
}
