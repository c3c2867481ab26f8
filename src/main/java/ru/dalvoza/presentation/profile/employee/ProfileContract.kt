/*
 * Serves only as a namespace for the enum that tells a profile load how to run.
 */
package ru.dalvoza.presentation.profile.employee

/**
 * The employee profile's presenter contract: how a request for the employee loads.
 */
interface ProfileContract {
    interface Presenter {
        /**
         * INITIAL shows the progress, MANUAL_REFRESH reloads on a pull, SILENT loads without telling
         * the user of an error; NONE is no request.
         */
        enum class GetUserStrategy { NONE, INITIAL, MANUAL_REFRESH, SILENT }
    }
}
