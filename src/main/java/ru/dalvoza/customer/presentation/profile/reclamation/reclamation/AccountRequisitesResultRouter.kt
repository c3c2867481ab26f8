package ru.dalvoza.customer.presentation.profile.reclamation.reclamation

import app.navigation.RouterProvider
import app.reclamation.PickupLocationNavigator
import app.reclamation2.DraftReclamationView
import app.reclamation2.RefundAccount
import ru.dalvoza.presentation.base.navigation.ResultRouter
import androidx.fragment.app.Fragment

/**
 * Роутер переходов из формы с реквизитами счета в форму с адресом сдачи заказа
 */
class AccountRequisitesResultRouter : ResultRouter<RefundAccount> {

    /**
     * Принимает введенные пользователем реквизиты счета
     * Устанавливает их в черновик нового возврата, и переходит к форме для ввода адреса сдачи заказа
     */
    override fun showResult(result: RefundAccount, from: Fragment) {
        // With no draft in the arguments the result is dropped and no navigation happens.
        val reclamationDraft =
            from.arguments?.getParcelable<DraftReclamationView>("reclamation_draft")
                ?: return

        // The copy keeps every other draft field and replaces only the refund requisites.
        val newReclamationDraft = reclamationDraft.copy(
            refundRequisites = result,
        )

        // This throws a ClassCastException if the fragment is not hosted in a parent that
        // implements RouterProvider.
        val router = (from.parentFragment as RouterProvider).getRouter2()
        PickupLocationNavigator.openPickupLocation(newReclamationDraft, router)
    }
}
