/*
 * Opens the requisite details bottom sheet for the reclamation's payment on click, dropping clicks
 * before the deadline kept in the shared AtomicReference. It builds a RequisiteDetailsFragment,
 * puts a title resource and the payment into its arguments, wraps it as a screen, and dispatches a
 * named show command through the fragment's router.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import app.navigation.ShowNamedCommand
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.details.RequisiteDetailsFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class RequisitesClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val viewModel: ReclamationDetailsViewModel,
    private val fragment: ReclamationDetailsFragment
) : View.OnClickListener {
    override fun onClick(it: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore repeated clicks within 500 ms
        if (elapsedRealtime > (lastClickTime.get() ?: 0L)) {
            // Stores a deadline rather than the click time, so the check above only has to compare
            // the current time against it.
            lastClickTime.set(elapsedRealtime + 500L)
            val requisites = viewModel.payment
            val requisiteDetails = RequisiteDetailsFragment()
            with(AlertBottomSheetFragment) { requisiteDetails.argumentsBundle() }
                .putInt("title_res", R.string.requisites_details_title)
            // If argumentsBundle left arguments on the fragment, the title put there is kept
            // alongside requisites. Otherwise a new Bundle carries only requisites.
            val arguments = requisiteDetails.arguments ?: Bundle()
            arguments.putParcelable("requisites", requisites)
            requisiteDetails.arguments = arguments
            val screen = requisiteDetails.fragmentScreen()
            fragment.run {
                // The command name requisite_details is what the router receives along with the
                // screen.
                findRouter().dispatch(
                    ShowNamedCommand(
                        "requisite_details",
                        screen
                    )
                )
            }
        }
    }
}
