/*
 * Builds the refund type options, shows them with loading and error states, and remembers the
 * user's choice until Continue returns it. The initial selection comes from the first entry of the
 * form's refundTypes.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method

import io.reactivex.Single
import javax.inject.Inject
import app.reclamation2.ReclamationOptions
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.order.reclamation.Reclamation.RefundType
import ru.dalvoza.presentation.base.BasePresenter2
import ru.pridano.customer.R
import ru.dalvoza.presentation.design.dialog.RadioSelectionDelegate as RadioItemDelegate

class RefundTypePresenter @Inject constructor(
    val rxSchedulers: RxSchedulers,
    val resourceManager: ResourceManager,
    val reclamationForm: ReclamationOptions
) : BasePresenter2<RefundTypeView>(), RefundTypeActions {

    /**
     * Null until a method is picked. While it is null, Continue does nothing.
     */
    private var selectedType: RefundType? = null

    override fun getRefundMethods() {
        val disposable = Single.fromCallable {
            // Creates one item per RefundType constant, with the enum name as its id. Because the
            // when is used as a value, a new constant will not compile until it gets a label.
            RefundType.values().map { type ->
                val label = when (type) {
                    RefundType.PAYMENT -> R.string.reclamation_refund_type_return_to_card
                    RefundType.TRANSFER -> R.string.reclamation_refund_type_return_by_requisites
                }
                RadioItemDelegate.Item(id = type.name, name = resourceManager.context.getString(label), value = type)
            }
        }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doOnSuccess { view.showContent() }
            .subscribe({
                view.showMethods(it)
                // Preselects the form's first refund type. If the list is empty, nothing is
                // selected.
                reclamationForm.refundTypes.firstOrNull()?.let { selected ->
                    view.selectMethod(selected)
                }
            }, view::showError)
        // Kept in the presenter's disposables together with its other subscriptions.
        disposables.addDisposable(disposable)
    }

    override fun onMethodSelected(item: RadioItemDelegate.Item) {
        // Throws if the item's value is not a RefundType.
        selectedType = item.value as RefundType
        view.setContinueEnabled(true)
    }

    override fun onContinue() {
        val refundType = selectedType ?: return
        view.returnResult(refundType)
    }

    override fun start() {
        getRefundMethods()
    }
}
