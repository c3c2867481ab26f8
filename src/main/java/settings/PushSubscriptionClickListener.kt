/*
 * Handles a tap by swapping the current screen for a SubscriptionsFragment set to push
 * subscriptions, routed through the settings fragment's router. The next-allowed time is kept in a
 * LongRef supplied by the caller, so any listeners sharing that instance share one throttle
 * window.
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

internal class PushSubscriptionClickListener(
    private val lastClickTime: Ref.LongRef,
    private val settingsFragment: SettingsFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore clicks arriving within 500 ms of the last handled one.
        val currentTime = SystemClock.elapsedRealtime()
        // elapsedRealtime counts from boot and does not jump when the wall clock changes, so clock
        // changes cannot shift the 500 ms window.
        if (currentTime > lastClickTime.element) {
            lastClickTime.element = currentTime + 500L
            settingsFragment.findRouter().dispatch(
                ReplaceScreen(
                    screen = SubscriptionsFragment.newInstance(SubscriptionType.PUSH).fragmentScreen(),
                    0
                )
            )
        }
    }
}
