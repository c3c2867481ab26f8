/*
 * Drives a cancel-reason screen: it fetches the available reasons, holds the user's selected
 * reasons, comment and photos in mutable fields, and pushes ViewState values to viewModels.
 * Loading runs the use case on the io scheduler, converts the result with asViews, and emits on
 * the ui scheduler. Both start and SubmitClicked trigger the load. StateSaver reads the three user
 * fields into a Bundle under "component_state" and writes restored values back into them.
 */
package ru.dalvoza.presentation.problem.courier

import android.os.Bundle
import android.os.Parcelable
import delivery2.DeliveryListUseCase
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.task.CancelReason as CancelReason2
import ru.dalvoza.domain.task.asViews
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.BundleStateHandler
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState

class CancelProductProblemPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getCancelProductReasons: DeliveryListUseCase
) : BasePresenter2<ProblemEvent, ViewState>(),
    StateHandlerProvider {

    /**
     * Set only when a load succeeds, so Loaded states emitted before that carry an empty list.
     */
    private var availableReasons: List<CancelReason2> = emptyList()
    var selectedReasons: List<CancelReason2> = emptyList()
    var comment: CharSequence = ""
    var photos: List<PhotoItem> = emptyList()

    /**
     * The first lambda snapshots the current fields when saving; the second copies restored values
     * back, keeping the defaults when nothing was saved.
     */
    private val stateSaver = StateSaver({
        InitialState(selectedReasons, comment, photos)
    }, {
        if (it != null) {
            selectedReasons = it.reasons
            comment = it.comment
            photos = it.photos
        }
    })

    /**
     * Unchecked cast; the handler still reads and writes only InitialState.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>

    /**
     * ReasonsChanged and CommentChanged update fields without emitting a state, and
     * PhotoRemoveRequested does nothing.
     */
    override fun accept(event: ProblemEvent) {
        when (event) {
            is ProblemEvent.ReasonsChanged -> selectedReasons = event.reasons
            is ProblemEvent.CommentChanged -> comment = event.comment
            is ProblemEvent.SubmitClicked -> loadReasons()
            is ProblemEvent.PhotoAdded -> {
                // The new photo goes before the existing ones, so [a, b] plus c becomes [c, a, b].
                photos = PhotoItem.fromFile(event.photo) + photos
                viewModels.accept(ViewState.Loaded(availableReasons, photos, false))

            }
            is ProblemEvent.PhotoRemoveRequested -> Unit
            is ProblemEvent.FlagToggled -> {
                viewModels.accept(
                    ViewState.Content(
                        comment = comment.toString(),
                        reasons = selectedReasons,
                        photos = PhotoItem.copyPhotos(photos)
                    )
                )
            }
            is ProblemEvent.ItemSelected -> {
                // A copy is edited so the previous list object stays unchanged; an out-of-range
                // position throws IndexOutOfBoundsException.
                val mutablePhotos = ArrayList(photos)
                mutablePhotos.removeAt(event.position)
                photos = mutablePhotos
                viewModels.accept(ViewState.Loaded(availableReasons, photos, false))
            }
        }
    }

    private fun loadReasons() {
        addDisposable(
            getCancelProductReasons.execute(SharedInstanceHolder)
                .map(::asViews)
                .doOnSuccess {
                    // Stored so that later Loaded states reuse the fetched list.
                    availableReasons = it
                }
                .map {
                    // Only the ids of the selected reasons are sent, so reasons with ids 3 and 7
                    // give [3, 7].
                    val itemModels = selectedReasons.mapTo(ArrayList(selectedReasons.size)) { reason ->
                        reason.id
                    }
                    ViewState.Editing(
                        comment = comment.toString(),
                        selectedReasonIds = itemModels,
                        reasons = availableReasons,
                        photos = photos
                    )
                }
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe { viewModels.accept(ViewState.Empty) }
                .subscribe({ viewModels.accept(it) }, { viewModels.accept(ViewState.Failed(it)) })
        )
    }

    override fun start() {
        loadReasons()
    }

    class StateSaver(
        stateFactory: () -> InitialState,
        private val onRestore: (InitialState?) -> Unit
    ) : BundleStateHandler<InitialState>(stateFactory) {
        /**
         * The possibly null result is also passed to onRestore.
         */
        override fun restoreState(bundle: Bundle?): InitialState? =
            bundle?.getParcelable<InitialState>("component_state").also(onRestore)

        override fun applyState(source: Bundle) {
            // stateFactory is called at save time, so the latest field values are written.
            source.putParcelable("component_state", stateFactory())
        }
    }

    @Parcelize
    class InitialState(
        val reasons: List<CancelReason2>,
        val comment: CharSequence,
        val photos: List<PhotoItem>
    ) : Parcelable
}
