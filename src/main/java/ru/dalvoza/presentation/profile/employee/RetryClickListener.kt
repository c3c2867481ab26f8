/*
 * Debounced click handler that asks the presenter's view to open Softpos registration.
 */
package ru.dalvoza.presentation.profile.employee

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class RetryClickListener(val lastClickTime: Ref.LongRef,
                         val profileView: ProfileAndroidView) : View.OnClickListener {
    override fun onClick(v: View) {
        //noinspection Duplicates
        val currentClickTime = SystemClock.elapsedRealtime()
        // An accepted click casts presenter.view to ProfileView, which throws ClassCastException
        // if it is any other view type.
        if (currentClickTime > lastClickTime.element) {
            // ignore further clicks for 500 ms
            lastClickTime.element = currentClickTime + 500L
            (profileView.presenter.view as ProfileView).openSoftposRegistration()
        }
    }
}
