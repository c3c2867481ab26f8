/*
 * Builds the launch Intent that opens NavigationActivity from the given Context.
 */
package ru.dalvoza.customer.presentation

import android.content.Context
import android.content.Intent

internal object CustomerAppOnCreateClosure : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, NavigationActivity::class.java)
    }
}
