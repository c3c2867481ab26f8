/*
 * Shows a bottom sheet that offers to open this app's notification settings in the system Settings
 * app. The sheet reuses AlertBottomSheetFragment and supplies only its layout and one click
 * handler. Tapping tvSettings launches the settings screen and then dismisses the sheet. Taps
 * within 500 ms of the last accepted tap are dropped.
 */
package ru.dalvoza.presentation.promotion

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.feature_promotion.databinding.FragmentEnableNotificationsBinding
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class EnableNotificationsFragment : AlertBottomSheetFragment() {

    //region Initialization
    override val layoutRes = R.layout.fragment_enable_notifications

    /**
     * Binds the generated view binding to the view with id vgRoot rather than to the fragment's
     * root view.
     */
    private val views by viewBinding(FragmentEnableNotificationsBinding::bind, R.id.vgRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(views) {
            // Ignore repeated clicks within 500 ms
            var nextClickTime = 0L
            // nextClickTime is a local captured by this listener, so each created view starts at 0
            // and the first tap always passes; e.g. a tap at 10000 ms sets 10500, a tap at 10300
            // is ignored, one at 10501 is accepted.
            tvSettings.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now > nextClickTime) {
                    nextClickTime = now + 500L
                    val context = requireContext()
                    val intent = Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        // The package extra tells Settings which app's notification page to open;
                        // without it the action has no target app.
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    }
                    startActivity(intent)
                    // Dismissing right after starting the activity means the sheet is gone when
                    // the user comes back from Settings.
                    dismiss()
                }
            }
        }
    }
    //endregion

    companion object
}
