package ru.dalvoza

import android.os.Bundle
import app.reclamation2.ReclamationType
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.ProblemResultRouter
import ru.dalvoza.presentation.problem.InputScreenParams
import ru.dalvoza.presentation.problem.PresenterType
import ru.dalvoza.presentation.problem.ProblemFragment
import ru.pridano.customer.R

class ProblemFragmentFactory {
    fun createProblemFragment(
        reclamationType: ReclamationType,
        resultRouter: ProblemResultRouter
    ): ProblemFragment {
        // The reclamation name becomes the title and its reasons feed the reasons presenter.
        val params = InputScreenParams(
            title = reclamationType.name,
            hasLinkToChat = true,
            presenterType = PresenterType.Reasons(
                reasons = reclamationType.reasons
            ),
            hasPhoto = true,
            returnDataOnClose = false,
            addPhotosCaption = R.string.cancel_reasons_add_photos,
            ignoreBackButton = true,
            exitIcon = InputScreenParams.ExitIcon.BACK
        )
        return ProblemFragment().apply {
            // Existing arguments are kept; a bundle is made only when none is set.
            if (arguments == null) {
                arguments = Bundle()
            }
            requireNotNull(arguments).apply {
                // These keys must match the ones ProblemFragment uses to read its params and
                // router.
                putParcelable("params", params)
                // Stored as Serializable, so the router must survive serialization with the
                // fragment state.
                putSerializable("result_router", resultRouter)
            }
        }
    }
}
