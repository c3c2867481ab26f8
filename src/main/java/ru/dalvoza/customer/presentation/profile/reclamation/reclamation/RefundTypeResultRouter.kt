package ru.dalvoza.customer.presentation.profile.reclamation.reclamation

import android.os.Bundle
import app.navigation.PopToScreen
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import app.reclamation.PickupLocationNavigator
import app.reclamation2.DraftReclamationView
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.AccountRequisitesFragment
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.presentation.base.navigation.ResultRouter
import androidx.fragment.app.Fragment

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
    override fun showResult(result: Reclamation.RefundType, from: Fragment) {
        val newReclamationDraft =
            from.arguments?.getParcelable<DraftReclamationView>("reclamation_draft")
                ?.copy(refundType = result)
                ?: return

        // Only for PAYMENT is the form comment copied into refundBankCard, so a card refund takes
        // its card value from reclamationForm.comment and gets null when there is no form.
        val newReclamationDraftWithComment =
            if (result == Reclamation.RefundType.PAYMENT) {
                newReclamationDraft.copy(refundCipheredBankCard = newReclamationDraft.reclamationForm?.comment)
            } else {
                newReclamationDraft
            }

        val router = (from.parentFragment as RouterProvider).getRouter2()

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
                    // refundCipheredBankCard is unchanged on the transfer path.
                    arguments = (arguments ?: Bundle()).apply {
                        putParcelable(
                            "reclamation_draft",
                            newReclamationDraft
                        )
                    }
                }

                // The account requisites result comes back through AccountRequisitesResultRouter,
                // which then opens the pickup location.
                router.dispatch(PopToScreen(accountRequisitesFragment.fragmentScreen(), false))
            }
        }
    }
}
