package ru.dalvoza.customer.presentation

import ru.dalvoza.presentation.base.Presenter

/** The splash screen's presenter: decides whether the app opens or asks for a region first. */
interface CustomerSecondaryView : Presenter {
    /** Checks (again) whether the customer's region is chosen. */
    fun checkRegion()
}
