/*
 * Builds the customer-returns problem screen for a reclamation type, passing its input params and
 * result router to the fragment through its arguments Bundle.
 */
package ru.dalvoza

import android.os.Bundle
import app.reclamation2.ReclamationType
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.ProblemResultRouter
import ru.dalvoza.presentation.problem.BackButton
import ru.dalvoza.presentation.problem.InputScreenParams
import ru.dalvoza.presentation.problem.PresenterType
import ru.dalvoza.presentation.problem.ProblemFragment

class ProblemFragmentFactory {
    fun createProblemFragment(
        reclamationType: ReclamationType,
        resultRouter: ProblemResultRouter
    ): ProblemFragment {
        // The type's name becomes the title and its reasons become the selectable items; photos
        // are enabled and the back button is BACK.
        val params = InputScreenParams(
            title = reclamationType.name,
            presenterType = PresenterType.CustomerReturns(
                items = reclamationType.reasons
            ),
            photosEnabled = true,
            backButton = BackButton.BACK
        )
        return ProblemFragment().apply {
            if (arguments == null) {
                arguments = Bundle()
            }
            // This cannot throw, because arguments was set just above. putSerializable compiles
            // only because ProblemResultRouter is Serializable.
            requireNotNull(arguments).apply {
                putParcelable("params", params)
                putSerializable("result_router", resultRouter)
            }
        }
    }
}
