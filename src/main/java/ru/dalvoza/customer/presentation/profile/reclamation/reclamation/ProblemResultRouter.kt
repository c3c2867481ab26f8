/*
 * Stores the described problem in the reclamation draft from the current fragment's arguments and
 * moves to the applicant form. The applicant form gets the updated draft and an
 * ApplicantResultRouter to receive its result. If the draft argument is missing, the call ends
 * without navigating.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation

import android.os.Bundle
import app.navigation.PopToScreen
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import app.reclamation2.DraftReclamationView
import app.reclamation2.ReclamationDetails
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant.ApplicantFragment
import ru.dalvoza.presentation.base.navigation.ResultRouter
import androidx.fragment.app.Fragment

/**
 * Роутер переходов из экрана описания проблемы в форму с данными заявителя
 */
class ProblemResultRouter : ResultRouter<ReclamationDetails> {
    override fun showResult(result: ReclamationDetails, from: Fragment) {
        val newReclamationDraft =
            from.arguments?.getParcelable<DraftReclamationView>("reclamation_draft")
                ?.copy(
                    problem = result,
                )
                ?: return

        ApplicantFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putSerializable("result_router", ApplicantResultRouter())
            }
            // This reuses the Bundle created just above, so the router and the draft share one
            // arguments Bundle.
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("reclamation_draft", newReclamationDraft)
            }

            val screen = this.fragmentScreen()
            // The parent fragment must implement RouterProvider, or the cast throws
            // ClassCastException.
            val router = (from.parentFragment as RouterProvider).getRouter2()
            router.dispatch(PopToScreen(screen, false))
        }
    }
}
