// Stand-in for the Comscore analytics SDK (com.comscore:android-analytics), whose core is a native library
// that can't load here. It keeps the publisher configurations and their labels and sends nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static final Configuration configuration = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
    }

    public static void notifyHiddenEvent() {
    }
}
