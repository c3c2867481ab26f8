package com.appsflyer.lvl;

import android.content.Context;

/**
 * Stands for AppsFlyer's licence-verification module (com.appsflyer:lvl, which Maven Central does not
 * serve). af-android-sdk builds its listener against this type when it starts; on the JVM the listener's
 * class can't be loaded without it. A licence check: this stand-in always refuses.
 */
public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence server"));
    }
}
