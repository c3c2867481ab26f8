/*
 * Loads cancel reasons for problemType and tracks the user's selected reasons, comment and photos,
 * publishing changes as ViewState values on viewModels. start and SubmitClicked both run
 * getReasons, which emits Loading, then Loaded or Failed. Photo events edit the list and re-emit
 * Loaded. ComponentStateSaver saves and restores the three user fields through a Bundle.
 */
package ru.dalvoza.presentation.problem.retail.issuingorder

import android.os.Bundle
import android.os.Parcelable
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.asViews
import kotlinx.parcelize.Parcelize
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.task.issue.IssuingProductProblemType
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.BundleStateHandler
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState
import app.task.IssueTaskDataSource

class IssuingProblemPresenter(private val rxSchedulers: RxSchedulers, private val getCancelProductReasons: IssueTaskDataSource) : BasePresenter2<ProblemEvent, ViewState>(), StateHandlerProvider {
    /**
     * Holds the full list from the last successful load; selectedReasons changes only through
     * ReasonsChanged or a restore.
     */
    private var reasons: List<CancelReason> = emptyList()
    private var selectedReasons = reasons
    private var comment: CharSequence = ""
    private var photos: List<PhotoItem> = emptyList()

    /**
     * Both lambdas capture the presenter, so saving reads its live fields and restoring writes
     * them back.
     */
    private val stateSaver = ComponentStateSaver(
        stateFactory = { InitialState(selectedReasons, comment, photos) },
        restoreState = { savedState ->
            savedState?.also {
                selectedReasons = it.reasons
                comment = it.comment
                photos = it.photos
            }
        }
    )

    /**
     * Must be set before start, because getReasons reads it; otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var problemType: IssuingProductProblemType

    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>

    override fun start() {
        getReasons()
    }

    private fun getReasons() {
        // Loading is emitted on the calling thread because doOnSubscribe sits below subscribeOn;
        // the fetch runs on io and results arrive on ui. Each call adds its own subscription.
        getCancelProductReasons.execute(IssueTaskDataSource.ProblemTypeParams(problemType))
            .map(::asViews)
            .doOnSuccess{ models -> reasons = models }
            .map {
                ViewState.Loaded(
                    reasons = reasons,
                    photos = photos,
                    false
                ) as ViewState
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { viewModels.accept(ViewState.Loading) }
            .subscribe(viewModels::accept) {
                viewModels.accept(ViewState.Failed(it))
            }
            .also { addDisposable(it) }
    }

    /**
     * Inside with(viewModels), the bare accept calls resolve to viewModels.accept, not back to
     * this method.
     */
    override fun accept(event: ProblemEvent) = with(viewModels) {
        when (event) {
            is ProblemEvent.SubmitClicked -> getReasons()
            is ProblemEvent.ReasonsChanged -> { selectedReasons = event.reasons }
            is ProblemEvent.CommentChanged -> { comment = event.comment }
            is ProblemEvent.FlagToggled -> if (event.enabled) {
                // Enabling emits Content with copied photos and the comment as a String; disabling
                // emits Closed. No field changes.
                accept(
                    ViewState.Content(
                        comment = comment.toString(),
                        reasons = selectedReasons,
                        photos = PhotoItem.copyPhotos(photos)
                    )
                )
            } else accept(ViewState.Closed)
            is ProblemEvent.PhotoAdded -> {
                // New photos go first: with [a, b], adding c gives [c, a, b].
                photos = PhotoItem.fromFile(event.photo) + photos
                accept(
                    ViewState.Loaded(
                        reasons = reasons,
                        photos = photos,
                        false
                    )
                )
            }
            is ProblemEvent.ItemSelected -> {
                photos = photos.toMutableList().also {
                    // removeAt throws IndexOutOfBoundsException if position is outside 0 until
                    // photos.size.
                    it.removeAt(event.position)
                }
                accept(
                    ViewState.Loaded(
                        reasons = reasons,
                        photos = photos,
                        false
                    )
                )
            }
            is ProblemEvent.PhotoRemoveRequested -> {

            }
        }
    }

    @Parcelize
    class InitialState(
        val reasons: List<CancelReason>,
        val comment: CharSequence,
        val photos: List<PhotoItem>
    ) : Parcelable

    private class ComponentStateSaver(
        stateFactory: () -> InitialState,
        val restoreState: (InitialState?) -> Unit
    ) : BundleStateHandler<InitialState>(stateFactory) {

        /**
         * Returns null when the bundle or key is absent; the callback still runs and skips null.
         */
        override fun restoreState(savedState: Bundle?): InitialState? {
            return savedState
                ?.getParcelable<InitialState>(COMPONENT_STATE_KEY)
                .also {
                    // Calls the restore callback property, not this method
                    restoreState.invoke(it)
                }
        }

        override fun applyState(source: Bundle) {
            with(source) {
                putParcelable(COMPONENT_STATE_KEY, stateFactory.invoke())
            }
        }

        companion object {
            private const val COMPONENT_STATE_KEY = "component_state"
        }
    }
}
