/*
 * Shows one refund account's bank details in a bottom sheet. The fragment creates its presenter on
 * attach and, once the view exists, gives it the account from its arguments. The presenter's start
 * then calls showRequisites, which fills the five detail fields. The presenter is stopped when the
 * view is destroyed.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.details

import android.content.Context
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import app.reclamation2.RefundAccount
import app.presenter.di.PresenterComponentHolder as PresenterHolder
import app.binding2.BankDetailsBinding
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class RequisiteDetailsFragment : AlertBottomSheetFragment(), RequisiteDetailsView {

    private val views by viewBinding(BankDetailsBinding::bind, R.id.vgRoot)
    override val layoutRes = R.layout.fragment_requiste_details

    private lateinit var presenter: RequisiteDetailsPresenter

    override fun onAttach(context: Context) {
        PresenterHolder.getComponent().newFactory()
        presenter = RequisiteDetailsPresenter()
        // The view is attached here, well before onViewCreated calls start, so the presenter can
        // call showRequisites.
        presenter.view = this
        super.onAttach(context)
    }

    override fun onDestroyView() {
        presenter.stop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callers must put a RefundAccount parcelable under REQUISITES; if it is absent, opening
        // the sheet throws.
        presenter.requisites =
            requireArguments().getParcelable(REQUISITES) ?: throw RuntimeException("Requisites required!")
        // Must follow the assignment above, since start reads the lateinit requisites and would
        // throw if it were unset.
        presenter.start()
    }

    override fun showRequisites(requisites: RefundAccount) {
        views.recipientNameField.setValue(requisites.recipientName)
        views.paymentAccountField.setValue(requisites.paymentAccount)
        views.bicField.setValue(requisites.bankRequisites.bic)
        views.bankField.setValue(requisites.bankRequisites.name)
        views.correspondentAccountField.setValue(requisites.bankRequisites.correspondentAccount)
    }

    companion object {
        const val REQUISITES = "requisites"
    }
}
