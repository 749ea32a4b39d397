/*
 * Thin static wrappers around a class-loader constructor and an activity lock-screen flag.
 */
package app.autofill;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class LegacyCompat {

    /**
     * The parameters arrive as (parent, path) but the constructor takes (path, parent), so the
     * order is swapped here.
     */
    public static DelegateLastClassLoader createDelegateLastClassLoader(ClassLoader parent, String dexClassLoader) {
        return new DelegateLastClassLoader(dexClassLoader, parent);
    }

    public static void doNothing() {
    }

    public static void showWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
