/*
 * Loads the shipping cancel reasons once on start and then answers ProblemEvents. Reasons and
 * comment are only stored, while photo changes update the list and send a fresh Loaded state. The
 * chosen reasons, the comment and the photos are kept in fields that the state saver snapshots and
 * restores.
 */
package ru.dalvoza.presentation.problem.retail.collecting

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.domain.task.TaskTypeAction
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState
import ru.dalvoza.presentation.problem.retail.packagingdelivery.ProductProblemSelectReasonPresenter.InitialState
import ru.dalvoza.presentation.problem.retail.packagingdelivery.ProductProblemSelectReasonPresenter.InitialStateHandler

/**
 * The problem screen of a product that can't be collected (or is taken back out): loads the
 * shipping cancel reasons, keeps the chosen ones, the comment and the photos, and saves them
 * across recreation.
 */
class CollectionProblemPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getCancelTaskReasons: TaskTypeAction,
) : BasePresenter2<ProblemEvent, ViewState>(), StateHandlerProvider {

    lateinit var taskType: TaskType
    /**
     * Set when the reasons load; every Loaded state sends this list again.
     */
    var reasons: List<CancelReason> = emptyList()
    var selectedReasons: List<CancelReason> = emptyList()
    var comment: CharSequence = ""
    var photos: List<PhotoItem> = emptyList()

    /**
     * The first lambda snapshots the selection, comment and photos; restoring goes through the
     * closure, which is given this presenter.
     */
    private val stateSaver = InitialStateHandler(
        { InitialState(selectedReasons, comment, photos) },
        CollectionProblemPresenterStateSaverClosure(this),
    )

    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>

    /**
     * SubmitClicked asks the view for Submitted, and the view then submits with the answers it
     * holds itself.
     */
    override fun accept(event: ProblemEvent) {
        when (event) {
            is ProblemEvent.ReasonsChanged -> selectedReasons = event.reasons
            is ProblemEvent.CommentChanged -> comment = event.comment
            is ProblemEvent.SubmitClicked -> viewModels.accept(ViewState.Submitted())
            is ProblemEvent.FlagToggled,
            is ProblemEvent.PhotoRemoveRequested -> Unit
            is ProblemEvent.PhotoAdded -> {
                // A new photo goes first, e.g. C added to [A, B] gives [C, A, B]; Loaded's false
                // leaves the comment disabled in the problem view.
                photos = PhotoItem.fromFile(event.photo) + photos
                viewModels.accept(ViewState.Loaded(reasons, photos, false))
            }
            is ProblemEvent.ItemSelected -> {
                // Removes by position in the list; a position outside it makes removeAt throw
                // IndexOutOfBoundsException.
                photos = photos.toMutableList().also { it.removeAt(event.position) }
                viewModels.accept(ViewState.Loaded(reasons, photos, false))
            }
        }
    }

    override fun start() {
        getReasons()
    }

    /** Collecting and taking back out both report against the shipping reasons. */
    private fun getReasons() {
        // The request runs on the io scheduler and its result is handled on the ui one; the
        // disposable goes to addDisposable.
        addDisposable(
            getCancelTaskReasons.execute(TaskTypeAction.TaskParams(TaskDataSource.TaskType.SHIPPING))
                .map(CollectionProblemPresenterGetReasonsClosure)
                .doOnSuccess(CollectionProblemPresenterGetReasonsClosure2(this))
                .map(CollectionProblemPresenterGetReasonsClosure3(this))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe(CollectionProblemPresenterGetReasonsClosure4(this))
                .subscribe(CollectionProblemPresenterGetReasonsClosure5(viewModels), CollectionProblemPresenterGetReasonsClosure6(this))
        )
    }

    enum class TaskType { COLLECT, UNCOLLECT }
}
