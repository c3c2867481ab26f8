/*
 * Settings screen that sets up its toolbar, attaches four row click listeners and then starts the
 * presenter. Each resume recomputes one flag saying whether push notifications are effectively on.
 * That flag drives the push row's enabled state, its text color and the visibility of the
 * enable-notifications group.
 */
package ru.dalvoza.customer.presentation.profile.settings

import android.app.NotificationManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.internal.Ref
import ru.dalvoza.customer.databinding.FragmentSettingsBinding
import ru.dalvoza.presentation.base.PresenterFragment
import ru.pridano.customer.R
import settings.EmailSubscriptionClickListener
import settings.NotificationSettingsClickListener
import settings.PushSubscriptionClickListener
import settings.SettingsPresenter
import settings.SettingsView
import settings.SmsSubscriptionClickListener

class SettingsFragment : PresenterFragment<SettingsPresenter>(R.layout.fragment_settings),
    SettingsView {

    private val views by viewBinding(FragmentSettingsBinding::bind)

    override fun updateActionBar() {
        // Null when the fragment has no view yet; it is passed on as is.
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        (activity as? AppCompatActivity)?.also {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.apply {
                setTitle(R.string.settings_title)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        }
    }

    /**
     * Runs on every resume, so changes made in the system notification settings show up on return.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // App-wide switch, possibly narrowed below by the general channel.
        var isPushEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // A muted general channel counts as disabled push notifications
        val channel = NotificationManagerCompat.from(context)
            .getNotificationChannel(context.getString(R.string.notification_channel_general_id))
        // When the channel lookup returns null, only the app-wide flag counts. Example:
        // notifications allowed but channel importance NONE gives false.
        if (channel != null) {
            isPushEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE && isPushEnabled
        }
        views.tvPushSubscriptions.isEnabled = isPushEnabled
        // On gives the primary text color and hides the prompt group. Off shows the prompt group
        // and uses the default text color.
        if (isPushEnabled) {
            views.gEnableNotifications.visibility = View.GONE
            val value = TypedValue()
            // resolveRefs is true, so value.data is read as the final color int.
            requireContext().theme.resolveAttribute(R.attr.appPrimaryTextColor, value, true)
            views.tvPushSubscriptions.setTextColor(value.data)
        } else {
            views.gEnableNotifications.visibility = View.VISIBLE
            val value = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.appDefaultTextColor, value, true)
            views.tvPushSubscriptions.setTextColor(value.data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener gets its own new LongRef, so no row shares that state with another.
        views.tvSmsSubscriptions.setOnClickListener(SmsSubscriptionClickListener(Ref.LongRef(), this))
        views.tvEmailSubscriptions.setOnClickListener(EmailSubscriptionClickListener(Ref.LongRef(), this))
        views.tvPushSubscriptions.setOnClickListener(PushSubscriptionClickListener(Ref.LongRef(), this))
        views.tvSettings.setOnClickListener(NotificationSettingsClickListener(Ref.LongRef(), this))
        // Called after all listeners are attached.
        presenter.start()
    }

    companion object
}
