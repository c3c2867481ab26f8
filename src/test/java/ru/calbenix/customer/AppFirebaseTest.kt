/*
 * Checks that starting the test application leaves a default FirebaseApp whose project id is
 * "local", and that tracking a screen view through FirebaseAnalyticsTracker then completes without
 * throwing.
 */
package ru.calbenix.customer

import android.os.Bundle
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.analytics.FirebaseAnalyticsTracker
import ru.dalvoza.analytics.constants.AnalyticsEventName

/** The app sets up its default FirebaseApp before its analytics read it (no network). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppFirebaseTest {

    @Test
    fun `screen views go to the app's FirebaseApp`() {
        // Called for its effect: the application, which sets up FirebaseApp, exists before
        // getInstance is called.
        RuntimeEnvironment.getApplication()
        assertEquals("local", FirebaseApp.getInstance().options.projectId)

        FirebaseAnalyticsTracker().trackEvent(Bundle(), AnalyticsEventName.SCREEN_VIEW.eventName)
    }
}
