/*
 * Supplies link timings as fixed arrays through one shared instance.
 */
package com.ralrebex.remote.websocket;

import android.content.Context;

/**
 * Link timing in seconds: {foreground, background} pairs, and the online retry delay first.
 * Nothing delivers server values, so these are MessageSync's own defaults.
 */
public class ServerConfig {
    private static final ServerConfig instance = new ServerConfig();

    /**
     * The context is not consulted; every caller gets the same instance.
     */
    public static ServerConfig getInstance(Context context) {
        return instance;
    }

    /**
     * 180 s foreground, 900 s background; each call builds a new array.
     */
    public int[] getPingIntervals() {
        return new int[] {3 * 60, 15 * 60};
    }

    public int[] getOnlineIntervals() {
        return new int[] {6 * 60, 15 * 60};
    }

    public int[] getOnlineRetryIntervals() {
        return new int[] {30};
    }
}
