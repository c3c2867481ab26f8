/*
 * Wraps a MainFragment as an (Intent) -> Unit function reference, so each invocation casts the
 * stored receiver back to MainFragment and forwards the intent to its startActivity.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Intent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MainFragmentBannerClickHandlerClosure2(receiver: Any) :
    FunctionReferenceImpl(1, receiver, MainFragment::class.java, "startActivity", "startActivity(Landroid/content/Intent;)V", 0),
    (Intent) -> Unit {
    override fun invoke(p1: Intent) {
        (receiver as MainFragment).startActivity(p1)
    }
}
