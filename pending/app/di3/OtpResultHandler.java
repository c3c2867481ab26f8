/*
 * Forwards a received intent to the stored activity's startActivityForResult with request code
 * 200. A null intent is ignored, and the no-argument callback does nothing.
 */
package app.di3;

import android.content.Intent;

import spay.sdk.internal.b9_2;

import spay.sdk.utils.receiver.OtpReceiver;

public final class OtpResultHandler implements OtpReceiver.a_2 {
    public final b9_2 activity;

    public OtpResultHandler(b9_2 activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Intent intent) {
        if (intent != null) {
            this.activity.startActivityForResult(intent, 200);
        }
    }

    @Override
    public final void a() {
    }
}
