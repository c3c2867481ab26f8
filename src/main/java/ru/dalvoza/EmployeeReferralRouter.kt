/*
 * Declares the two employee referral screens, each returned as a fragment for the caller to show.
 */
package ru.dalvoza

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import referral2.ReferralLink

/**
 * The employee's referral-link screens, looked up with the service locator (the app registers the
 * implementation): the link's dialog, optionally for a given link, and its full-screen form.
 */
interface EmployeeReferralRouter {

    /**
     * The link defaults to null, so a caller may create the dialog without one.
     */
    fun createDialog(referralLink: ReferralLink? = null): DialogFragment

    fun createFragment(): Fragment
}
