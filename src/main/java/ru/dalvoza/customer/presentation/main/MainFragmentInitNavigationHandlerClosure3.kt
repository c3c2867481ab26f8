/*
 * Starts an intent from the fragment only when some activity resolves it, so intents that nothing
 * can handle are silently dropped.
 */
package ru.dalvoza.customer.presentation.main

import android.content.Intent

internal class MainFragmentInitNavigationHandlerClosure3(private val fragment: MainFragment) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
            fragment.startActivity(intent)
        }
    }
}
