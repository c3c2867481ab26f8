// Stands for com.google.dagger:dagger-android-support (see dagger.android.AndroidInjector):
// injects a fragment through the nearest HasAndroidInjector: a parent fragment, the activity,
// then the application.
package dagger.android.support;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import dagger.android.HasAndroidInjector;

public final class AndroidSupportInjection {
    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        HasAndroidInjector holder = findHasAndroidInjector(fragment);
        holder.androidInjector().inject(fragment);
    }

    private static HasAndroidInjector findHasAndroidInjector(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        while (parent != null) {
            if (parent instanceof HasAndroidInjector) {
                return (HasAndroidInjector) parent;
            }
            parent = parent.getParentFragment();
        }
        Activity activity = fragment.getActivity();
        if (activity instanceof HasAndroidInjector) {
            return (HasAndroidInjector) activity;
        }
        if (activity != null) {
            Application application = activity.getApplication();
            if (application instanceof HasAndroidInjector) {
                return (HasAndroidInjector) application;
            }
        }
        throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
