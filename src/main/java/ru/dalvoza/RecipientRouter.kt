/*
 * Two fragment factories; showing the returned screens is the caller's job.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment

/** The payment-method screen's recipient and terms screens; the app registers the implementation. */
interface RecipientRouter {
    fun createSubtotalsFragment(): Fragment

    fun createTermsFragment(): Fragment
}
