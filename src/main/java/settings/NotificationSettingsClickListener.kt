/*
 * On a throttled tap, opens the system notification settings page for this app, using an intent
 * that carries the notification-settings action and the app's package name as an extra.
 */
package settings

import android.content.Intent
import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.customer.presentation.profile.settings.SettingsFragment

class NotificationSettingsClickListener(
    private val lastClickTime: Ref.LongRef,
    private val settingsFragment: SettingsFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore clicks arriving within 500 ms of the last handled one.
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {
            lastClickTime.element = currentTime + 500L
            // requireContext throws if the fragment is not attached, so this click must arrive
            // while the fragment is attached.
            val context = settingsFragment.requireContext()
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            settingsFragment.startActivity(intent)
        }
    }
}
