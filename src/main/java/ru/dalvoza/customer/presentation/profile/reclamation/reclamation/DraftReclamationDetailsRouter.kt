package ru.dalvoza.customer.presentation.profile.reclamation.reclamation

import android.os.Bundle
import app.navigation.ForwardScreen
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import app.reclamation2.DraftReclamationView
import ru.dalvoza.customer.presentation.profile.reclamation.details.ReclamationDetailsFragment
import ru.dalvoza.presentation.base.navigation.ResultRouter
import ru.dalvoza.presentation.model.DeliveryAddressView
import androidx.fragment.app.Fragment

/**
 * Роутер переходов из формы ввода адреса сдачи заказа в форму с деталями нового возврата.
 */
class DraftReclamationDetailsRouter : ResultRouter<DeliveryAddressView> {
    override fun showResult(result: DeliveryAddressView, from: Fragment) {
        val reclamationDraft =
            from.arguments?.getParcelable<DraftReclamationView>("reclamation_draft")
                ?: return

        // The labeled receiver lets the inner apply pass the updated draft rather than the
        // fragment.
        reclamationDraft.copy(shippingAddress = result).apply draft@{
            val router = (from.parentFragment as RouterProvider).getRouter2()
            ReclamationDetailsFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    // The details screen reads the draft under "draft_request", not under
                    // "reclamation_draft" as the earlier steps do.
                    putParcelable("draft_request", this@draft)
                }
                val command = ForwardScreen(this.fragmentScreen())
                // This dispatches a plain forward command, unlike the earlier steps that go
                // through PopToScreen.
                router.dispatch(command)
            }
        }
    }
}
