/*
 * Each getInstance call wraps the given activity in a new helper, and startNewActivity starts the
 * given class with an explicit Intent that carries no extras.
 */
package com.ixdeza.jfbak.model.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts other activities from the given one.
 */
public class SkipUtil {
    private final Activity activity;

    private SkipUtil(Activity activity) {
        this.activity = activity;
    }

    public static SkipUtil getInstance(Activity activity) {
        return new SkipUtil(activity);
    }

    public void startNewActivity(Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
