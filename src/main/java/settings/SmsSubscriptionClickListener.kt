/*
 * Responds to a tap by replacing the current screen with a SubscriptionsFragment for SMS
 * subscriptions, sent through the settings fragment's router. The throttle deadline sits in a
 * LongRef owned by the caller, so every listener handed the same instance is blocked by one
 * another's clicks.
 */
package settings

import android.os.SystemClock
import android.view.View
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import kotlin.jvm.internal.Ref
import ru.dalvoza.customer.presentation.profile.settings.SettingsFragment
import ru.dalvoza.customer.presentation.profile.settings.subscriptions.SubscriptionsFragment
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

internal class SmsSubscriptionClickListener(
    private val lastClickTime: Ref.LongRef,
    private val settingsFragment: SettingsFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore clicks arriving within 500 ms of the last handled one.
        val currentTime = SystemClock.elapsedRealtime()
        // Because the check uses >, a click landing exactly on the deadline is still ignored:
        // after a click handled at 2000 ms, the next accepted click must come after 2500 ms.
        if (currentTime > lastClickTime.element) {
            lastClickTime.element = currentTime + 500L
            settingsFragment.findRouter().dispatch(
                ReplaceScreen(
                    screen = SubscriptionsFragment.newInstance(SubscriptionType.SMS).fragmentScreen(),
                    0
                )
            )
        }
    }
}
