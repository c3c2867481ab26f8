package ru.dalvoza.customer.presentation.profile.reclamation.reclamation

import android.os.Bundle
import androidx.activity.b_2
import app.navigation.RouterProvider
import navigation.fragmentScreen
import app.reclamation.PickupLocationNavigator
import app.reclamation2.DraftReclamationView
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.AccountRequisitesFragment
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.presentation.base.navigation.ResultRouter
import ru.dalvoza.presentation.problem.ProblemFragment

/**
 * Роутер переходов из формы в которой заказчик указывает метод возврата средств (на карту или на счет)
 * Дальнейший переход зависит от выбранного метода:
 * - Если заказчик выбрал возврат на карту - переход в форму для ввода адреса сдачи заказа
 * - Если заказчик выбрал возврат на счет - переход в форму для ввода реквизитов счета
 */
class RefundTypeResultRouter : ResultRouter<Reclamation.RefundType> {

    /**
     * Принимает метод возврата средств, устанавливает его в черновик заявления
     * Определяет дальнейший переход на основе принятого метода возврата
     */
    override fun showResult(result: Reclamation.RefundType, from: ProblemFragment) {
        val newReclamationDraft =
            from.arguments?.getParcelable<DraftReclamationView>("reclamation_draft")
                ?.copy(refundType = result)
                ?: return

        // Only for PAYMENT is the form comment copied into refundBankCard, so a card refund takes
        // its card value from reclamationForm.comment and gets null when there is no form.
        val newReclamationDraftWithComment =
            if (result == Reclamation.RefundType.PAYMENT) {
                newReclamationDraft.copy(refundBankCard = newReclamationDraft.reclamationForm?.comment)
            } else {
                newReclamationDraft
            }

        val router = (from.parentFragment as RouterProvider).router

        // The when covers both refund types, and each one leads to a different next screen.
        when (result) {
            Reclamation.RefundType.PAYMENT -> {
                PickupLocationNavigator.openPickupLocation(newReclamationDraftWithComment, router)
            }

            Reclamation.RefundType.TRANSFER -> {
                // This throws if the transfer branch is reached before an applicant has been set
                // in the draft.
                val applicant = requireNotNull(newReclamationDraft.applicant)


                val accountRequisitesFragment = AccountRequisitesFragment().apply {
                    arguments = (arguments ?: Bundle()).apply {
                        putParcelable("applicant", applicant)
                        putSerializable("result_router", AccountRequisitesResultRouter())
                    }
                    // The draft passed on here is the one without the comment copy, so
                    // refundBankCard is unchanged on the transfer path.
                    arguments = (arguments ?: Bundle()).apply {
                        putParcelable(
                            "reclamation_draft",
                            newReclamationDraft
                        )
                    }
                }

                // The account requisites result comes back through AccountRequisitesResultRouter,
                // which then opens the pickup location.
                b_2.s(fragmentScreen(accountRequisitesFragment), false, router)
            }
        }
    }
}
