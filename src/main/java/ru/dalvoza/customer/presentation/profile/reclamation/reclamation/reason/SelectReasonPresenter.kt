/*
 * Loads the reclamation form for one order item, caches its view model and turns its reclamation
 * types into list Items; a later reason selection pairs the cached form with the chosen type and
 * asks the view to open the form.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason

import ru.dalvoza.core.rx.RxSchedulers
import io.reactivex.Single
import ru.dalvoza.domain.order.reclamation.ReclamationOptions as ReclamationForm
import ru.dalvoza.presentation.base.BasePresenter2
import app.reclamation2.ReclamationOptions as ReclamationFormView
import app.reclamation2.ReclamationType as ReclamationTypeView
import ru.dalvoza.presentation.model.customer.reclamation.asView
import app.order2.OrderItemUseCase as GetReclamationForm

class SelectReasonPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getReclamationForm: GetReclamationForm,
    private val orderItemId: String
) : BasePresenter2<ReasonView>(), ReasonPresenter {

    /**
     * Null until the first load succeeds; selections made before then are ignored.
     */
    private var reclamationForm: ReclamationFormView? = null

    override fun onReasonSelected(item: ReasonDelegate.Item) {
        // Casts back the type that getReclamationForm stored in Item.reclamationType; anything
        // else throws ClassCastException.
        val reclamationType = item.reclamationType as ReclamationTypeView
        val reclamationForm = this.reclamationForm ?: return
        view.openReclamationForm(
            reclamationForm,
            reclamationType
        )
    }

    override fun getReclamationForm() {
        val params = GetReclamationForm.OrderItemParams(orderItemId)

        // Operator order matters. The first doOnSuccess is upstream of observeOn, so the form is
        // cached on the io scheduler. doOnSubscribe sits below subscribeOn, so showLoading runs on
        // the thread that calls this method. showContent, showReasons and showError run on the ui
        // scheduler.
        val disposable = (getReclamationForm.execute(params) as Single<ReclamationForm>)
            .map(ReclamationForm::asView)
            .doOnSuccess {
                // The form is cached before the view receives the list, so any reason the user can
                // tap already has a form to pair with.
                reclamationForm = it
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { view.showLoading() }
            .doOnSuccess { view.showContent() }
            .subscribe(
                { form ->
                    val reasonItems = form.reclamationTypes
                        .mapTo(ArrayList()) { type ->
                            ReasonDelegate.Item(
                                id = type.id,
                                name = type.name,
                                reclamationType = type
                            )
                        }
                    view.showReasons(reasonItems)
                },
                view::showError
            )
        // Added to the base presenter's disposables so the subscription is tracked along with the
        // presenter.
        disposables.addDisposable(disposable)
    }

    override fun start() {
        getReclamationForm()
    }
}
