/*
 * Looks up Firebase Analytics through the default FirebaseApp; FirebaseApp.getInstance throws
 * IllegalStateException when that app was never initialized.
 */
package firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Gives the Firebase Analytics instance of the app's default FirebaseApp, which must be initialized.
 */
object FirebaseAnalyticsProvider {
    fun get(): FirebaseAnalytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
}
