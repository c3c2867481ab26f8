/*
 * Drives a screen for choosing cancellation reasons for a shipping task. It turns ProblemEvent
 * input into ViewState output on viewModels. Reasons are fetched on start and again on
 * SubmitClicked. ReasonsChanged re-renders the current selection, comment and photos, and every
 * other event is ignored. The selection, comment and photos survive recreation through a Bundle,
 * via the handler returned by createStateHandler.
 */
package ru.dalvoza.presentation.problem.retail.packagingdelivery

import android.os.Bundle
import android.os.Parcelable
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.domain.task.TaskTypeAction
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.BundleStateHandler
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState
import ru.dalvoza.domain.task.CancelReason as CancelReason2
import ru.dalvoza.domain.task.asViews

class ProductProblemSelectReasonPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getCancelTaskReasons: TaskTypeAction
) : BasePresenter2<ProblemEvent, ViewState>(), StateHandlerProvider {

    /**
     * Last list loaded from getCancelTaskReasons. It is not part of the saved state, so it is only
     * refilled by reloading.
     */
    private var reasons: List<CancelReason2> = emptyList()
    /**
     * Set from the still-empty reasons list at construction, so it starts empty. Later assignments
     * to reasons do not change it.
     */
    private var selectedReasons: List<CancelReason2> = reasons
    private var comment: CharSequence = ""
    private var photos: List<PhotoItem> = emptyList()

    /**
     * The first lambda snapshots the fields when state is saved. The second writes them back on
     * restore, and leaves the defaults when no state was found.
     */
    private val stateSaver = InitialStateHandler(
        { InitialState(selectedReasons, comment, photos) }
    ) {
        it?.let {
            selectedReasons = it.reasons
            comment = it.comment
            photos = it.photos
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> {
        // This unchecked cast succeeds at runtime because generic type arguments are erased.
        return stateSaver as StateHandler<Any, Any>
    }

    override fun accept(event: ProblemEvent) {
        // The trailing .let makes when an expression, so the compiler demands a branch for every
        // ProblemEvent type.
        when (event) {
            is ProblemEvent.SubmitClicked -> {
                loadReasons()
            }
            is ProblemEvent.ReasonsChanged -> {
                selectedReasons = event.reasons
                viewModels.accept(
                    ViewState.Content(comment = comment.toString(), reasons = selectedReasons, photos = PhotoItem.copyPhotos(photos))
                )
            }

            is ProblemEvent.CommentChanged,
            is ProblemEvent.FlagToggled,
            is ProblemEvent.PhotoAdded,
            is ProblemEvent.PhotoRemoveRequested,
            is ProblemEvent.ItemSelected -> {
                // ignored
            }
        }.let { }
    }

    private fun loadReasons() {
        addDisposable(
            getCancelTaskReasons.execute(TaskTypeAction.TaskParams(TaskDataSource.TaskType.SHIPPING))
                .map(::asViews)
                .doOnSuccess {
                    // Kept so the following map and later Loaded states use the fresh list.
                    reasons = it
                }
                .map { ViewState.Loaded(reasons, photos, false) }
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe { viewModels.accept(ViewState.Empty) }
                .subscribe(viewModels::accept) {
                    // Load errors become a Failed state instead of reaching the subscriber
                    // unhandled.
                    viewModels.accept(ViewState.Failed(it))
                }
        )
    }

    override fun start() {
        loadReasons()
    }

    @kotlinx.parcelize.Parcelize
    class InitialState(
        val reasons: List<CancelReason2>,
        val comment: CharSequence,
        val photos: List<PhotoItem>
    ) : Parcelable

    class InitialStateHandler(
        stateFactory: () -> InitialState,
        private val restoreState: (InitialState?) -> Unit
    ) : BundleStateHandler<InitialState>(stateFactory) {

        override fun restoreState(bundle: Bundle?): InitialState? {
            // The key must match the one used in applyState.
            return bundle?.getParcelable<InitialState>("component_state").also {
                restoreState.invoke(it)
            }
        }

        /**
         * stateFactory runs at save time, so the Bundle holds the current field values.
         */
        override fun applyState(bundle: Bundle) {
            bundle.putParcelable(
                "component_state", stateFactory()
            )
        }
    }
}
