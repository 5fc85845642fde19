/*
 * Hooks a shared activity lifecycle monitor into the host Application when the provider is
 * created, so the monitor receives every later activity callback. The data methods serve nothing:
 * query and insert return null, delete and update return 0, and getType returns an empty string.
 */
package com.helpshift.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.lang.ref.WeakReference;

import unnamed.ActivityLifecycleMonitor;

public class HelpshiftContentProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        try {
            // Registration needs an Application, so a context of any other type skips it without
            // error.
            Context context = getContext().getApplicationContext();
            if (context instanceof Application) {
                Application application = (Application) context;
                // Lazily create the shared lifecycle monitor before registering it
                if (ActivityLifecycleMonitor.instance == null) {
                    ActivityLifecycleMonitor monitor = new ActivityLifecycleMonitor();
                    // Both counters start at zero, so counting begins from this registration.
                    monitor.startedCount = 0;
                    monitor.resumedCount = 0;
                    new WeakReference<>(null);
                    ActivityLifecycleMonitor.instance = monitor;
                }
                // Registers whatever instance is stored in the static field, whether it was
                // created just above or already existed.
                application.registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.instance);
            }
        } catch (Exception e) {
            // Any failure is only logged, and onCreate still returns true, so the provider always
            // reports that it was created.
            Log.e("Helpshift_CntntPrvidr", "Error in creating content provider", e);
        }
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return "";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
