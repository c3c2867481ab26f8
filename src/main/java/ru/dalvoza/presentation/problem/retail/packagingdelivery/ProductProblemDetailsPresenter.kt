/*
 * Presenter that keeps a problem report's reasons, comment and photos and turns each incoming
 * ProblemEvent into ViewState values pushed to viewModels. Both start and submit emit an Editing
 * state built from the current fields. Comment and photo changes also emit a Saving state, which
 * carries true only when the comment is non-blank and at least one photo exists. StateSaver links
 * these fields to a Bundle: on save it snapshots them into an InitialState, and on restore it
 * writes any InitialState it finds back through setInitialState.
 */
package ru.dalvoza.presentation.problem.retail.packagingdelivery

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.BundleStateHandler
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState

class ProductProblemDetailsPresenter : BasePresenter2<ProblemEvent, ViewState>(), StateHandlerProvider {

    /**
     * The factory lambda reads the fields each time it is invoked, so every save captures their
     * current values rather than the empty defaults.
     */
    private val stateSaver = StateSaver(
        stateFactory = {
            InitialState(reasons, comment, photos)
        },
        restoreState = ::setInitialState
    )

    var reasons: List<CancelReason> = emptyList()
    var comment: CharSequence = ""
    var photos: List<PhotoItem> = emptyList()

    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>

    private fun setInitialState(state: InitialState?) {
        // A null state, from a null bundle or a missing entry, leaves the default empty lists and
        // comment in place.
        if (state == null) {
            return
        }

        reasons = state.reasons
        comment = state.comment
        photos = state.photos
    }

    override fun accept(event: ProblemEvent) {
        when (event) {
            is ProblemEvent.ReasonsChanged -> {}
            is ProblemEvent.CommentChanged -> {
                comment = event.comment
                // Each edit re-evaluates the Saving flag: for example, a comment of "broken" with
                // zero photos gives false.
                viewModels.accept(createEnabledState())
            }
            is ProblemEvent.FlagToggled -> {
                viewModels.accept(
                    ViewState.Content(
                        comment = comment.toString(),
                        reasons = reasons,
                        photos = PhotoItem.copyPhotos(photos)
                    )
                )
            }
            is ProblemEvent.SubmitClicked -> {
                submit()
            }
            is ProblemEvent.PhotoAdded -> {
                // The new photo is prepended, so it comes first. A Loaded state is emitted,
                // followed by a refreshed Saving flag.
                photos = PhotoItem.fromFile(event.photo) + photos
                viewModels.accept(
                    ViewState.Loaded(
                    reasons = emptyList(),
                    photos = photos,
                        isEditable = false
                )
                )
                viewModels.accept(createEnabledState())
            }
            is ProblemEvent.ItemSelected -> {
                // The removal is made on a copy, so the previous list is left unchanged. A
                // position outside 0 until photos.size throws IndexOutOfBoundsException.
                photos = photos.toMutableList().also { it.removeAt(event.position) }
                viewModels.accept(
                    ViewState.Loaded(
                    reasons = emptyList(),
                    photos = photos,
                        isEditable = false
                )
                )
            }
            is ProblemEvent.PhotoRemoveRequested -> {}
        }
    }

    private fun submit() {
        // Only the first reason's id is marked as selected. With an empty reasons list, first()
        // throws NoSuchElementException, so reasons must be set before start or submit.
        viewModels.accept(
            ViewState.Editing(
                comment = comment.toString(),
                selectedReasonIds = listOf(reasons.first().id),
                reasons = reasons,
                photos = photos
            )
        )
    }

    /**
     * A whitespace-only comment counts as blank and yields false.
     */
    private fun createEnabledState() = ViewState.Saving(!comment.isBlank() && photos.isNotEmpty())

    override fun start() {
        submit()
    }

    class StateSaver(
        stateFactory: () -> InitialState,
        private val restoreState: (InitialState?) -> Unit
    ) : BundleStateHandler<InitialState>(stateFactory) {

        override fun restoreState(bundle: Bundle?): InitialState? {
            // The value is read under the same "component_state" key that applyState writes. It is
            // passed to the presenter and also returned.
            val state = bundle?.getParcelable<InitialState>("component_state")
            restoreState.invoke(state)

            return state
        }

        override fun applyState(source: Bundle) {
            source.putParcelable("component_state", stateFactory.invoke())
        }
    }

    @Parcelize
    class InitialState(
        val reasons: List<CancelReason>,
        val comment: CharSequence,
        val photos: List<PhotoItem>
    ) : Parcelable
}
