/*
 * Opens the pickup-location picker for a draft reclamation. It builds the fragment with a result
 * router, attaches the draft to its arguments, and starts it as a screen through the given router.
 */
package app.reclamation

import android.os.Bundle
import app.navigation.DefaultRouter
import app.navigation.fragmentScreen
import app.navigation.startFlagged
import app.reclamation2.DraftReclamationView
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.DraftReclamationDetailsRouter
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.location.SelectPickupLocationFragment

object PickupLocationNavigator {

    fun openPickupLocation(
        draftReclamation: DraftReclamationView,
        router: DefaultRouter,
    ) {
        val fragment = SelectPickupLocationFragment
            .newInstance(
                resultRouter = DraftReclamationDetailsRouter(),
            )
        // Reuses any arguments that newInstance already set, or makes a new Bundle, then adds the
        // draft under "reclamation_draft".
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putParcelable("reclamation_draft", draftReclamation)
        }

        // The fragment is wrapped as a screen and started on the given router with replaceTop set
        // to false.
        fragment.fragmentScreen().startFlagged(
            replaceTop = false,
            router = router,
        )
    }

}
