package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.order.reclamation.ReclamationForm
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.customer.reclamation.ReclamationFormView
import ru.dalvoza.presentation.model.customer.reclamation.ReclamationTypeView
import ru.dalvoza.presentation.model.customer.reclamation.asView
import usecase.GetReclamationForm

class SelectReasonPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getReclamationForm: GetReclamationForm,
    private val orderItemId: String
) : BasePresenter2<ReasonView>(), ReasonPresenter {

    /**
     * This stays null until the form loads successfully. Reason taps before then are dropped by
     * onReasonSelected.
     */
    private var reclamationForm: ReclamationFormView? = null

    override fun onReasonSelected(item: ReasonDelegate.Item) {
        // Item keeps reclamationType as Any?, so this cast assumes the items were built by
        // getReclamationForm below.
        val reclamationType = item.reclamationType as ReclamationTypeView
        val reclamationForm = this.reclamationForm ?: return
        view.openReclamationForm(
            reclamationForm,
            reclamationType
        )
    }

    override fun getReclamationForm() {
        val params = GetReclamationForm.Params(orderItemId)

        // Each call, including every retry, adds a new subscription to the same disposables and
        // overwrites the cached form when it succeeds.
        val disposable = getReclamationForm
            .execute(params)
            .map(ReclamationForm::asView)
            .doOnSuccess {
                // This sits before subscribeOn and observeOn, so the cache is written on the io
                // scheduler, before the UI callbacks run.
                reclamationForm = it
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { view.showContent() }
            .doOnSuccess { view.showLoading() }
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
        addDisposable(disposables, disposable)
    }

    override fun start() {
        getReclamationForm()
    }
}
