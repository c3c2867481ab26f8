/*
 * Takes the applicant's contact and identity document, copies them into the reclamation draft from
 * the current fragment's arguments and opens the refund-type screen. That screen gets the updated
 * draft, the draft's reclamation form and a RefundTypeResultRouter to handle its result. If the
 * draft argument is absent, the call returns without navigating.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation

import android.os.Bundle
import app.navigation.PopToScreen
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import app.reclamation2.ApplicantContact
import app.reclamation2.DraftReclamationView
import app.reclamation2.IdentityDocument
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.RefundTypeFragment
import ru.dalvoza.presentation.base.navigation.ResultRouter
import androidx.fragment.app.Fragment

/**
 * Роутер переходов из формы с данными заявителя в форму выбора метода возврата
 */
class ApplicantResultRouter : ResultRouter<ApplicantResultRouter.ApplicantRouteArgs> {

    /**
     * Принимает введенные данные о заявителе
     * Устанавливает их в черновик нового возврата, и переходит к форме для выбора метода возврата
     */
    override fun showResult(result: ApplicantRouteArgs, from: Fragment) {
        val newReclamationDraft =
            from.arguments?.getParcelable<DraftReclamationView>("reclamation_draft")
                ?.copy(
                    applicant = result.applicant,
                    applicantDocument = result.applicantDocument,
                )
                ?: return

        // requireNotNull throws IllegalArgumentException if the draft has no reclamation form;
        // SelectReasonResultRouter sets it earlier in the chain.
        val reclamationForm = requireNotNull(newReclamationDraft.reclamationForm)

        RefundTypeFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("reclamation_form", reclamationForm)
                // The refund-type screen passes the chosen refund type to this router, which moves
                // the chain to its next step.
                putSerializable("result_router", RefundTypeResultRouter())
            }
            // After the first assignment, arguments is already non-null, so this adds to the same
            // Bundle and the earlier keys stay.
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("reclamation_draft", newReclamationDraft)
            }
            val screen = this.fragmentScreen()

            // The parent fragment must implement RouterProvider, otherwise this cast throws
            // ClassCastException.
            val router = (from.parentFragment as RouterProvider).getRouter2()
            router.dispatch(PopToScreen(screen, false))
        }
    }

    /**
     * Groups the two values the applicant form returns so they travel as one result.
     */
    class ApplicantRouteArgs(
        val applicant: ApplicantContact,
        val applicantDocument: IdentityDocument,
    )
}
