/*
 * Launches an in-app update IntentSender through MainFragment's startIntentSenderForResult. It
 * also behaves like a function reference to that Fragment method: equality and hashing go through
 * getFunctionDelegate, so launchers wrapping the same fragment compare equal.
 */
package ru.dalvoza.platform.inappupdate

import android.content.IntentSender
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.dalvoza.customer.presentation.main.MainFragment

class FragmentIntentSenderLauncher(private val fragment: MainFragment) : IntentSenderLauncher, FunctionAdapter {

    @Throws(IntentSender.SendIntentException::class)
    override fun launchIntentSender(intentSender: IntentSender) {
        // The result comes back to the fragment under request code 9463. The null fill-in Intent,
        // zero flag mask, zero flag values and null options send the IntentSender unchanged.
        fragment.startIntentSenderForResult(
            intentSender,
            9463,
            null,
            0,
            0,
            0,
            null
        )
    }

    // Equality is based on the referenced Fragment method, like a converted method reference.
    override fun getFunctionDelegate(): Function<*> {
        // A new reference is built on each call. Reference equality compares the bound fragment,
        // owner, name and signature, so delegates for the same fragment are equal.
        return FunctionReferenceImpl(
            7,
            fragment,
            Fragment::class.java,
            "startIntentSenderForResult",
            "startIntentSenderForResult(Landroid/content/IntentSender;ILandroid/content/Intent;IIILandroid/os/Bundle;)V",
            0
        )
    }

    override fun equals(other: Any?): Boolean {
        // The other object must implement both interfaces, so a plain IntentSenderLauncher is
        // never equal to this.
        return if (other is IntentSenderLauncher && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
