/*
 * Holds the state of a problem form (one optional cancel reason, a photo list, a comment and two
 * requirement flags) and turns each ProblemEvent into view states pushed through viewModels. start
 * and SubmitClicked publish the full Editing state. Comment and photo changes publish updates,
 * followed by a Saving state built by buildButtonState. The fields survive recreation through
 * stateSaver, which snapshots them into an InitialState on save and copies them back through
 * setInitialState on restore.
 */
package ru.dalvoza.presentation.problem.retail.returns

import android.os.Bundle
import android.os.Parcelable

import ru.dalvoza.domain.task.CancelReason as CancelReason2

import kotlinx.parcelize.Parcelize

import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.BundleStateHandler
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState

class ReturnsDetailsProblemPresenter :
    BasePresenter2<ProblemEvent, ViewState>(),
    StateHandlerProvider {

    /**
     * Wherever a view state needs a list, this nullable reason is wrapped with listOfNotNull, so
     * null gives an empty list and a set reason gives a one-element list.
     */
    var repository: CancelReason2? = null
    var photos: List<PhotoItem> = emptyList()
    var comment: CharSequence = ""

    /**
     * Both flags default to true, so unless restored otherwise, submitting needs a non-blank
     * comment and at least one photo.
     */
    var commentRequired: Boolean = true
    var photosRequired: Boolean = true

    /**
     * The factory lambda reads the fields when applyState runs, not when the holder is built, so
     * each save captures the current values.
     */
    private val stateSaver: StateHandler<*, *> = StateHolder({
        InitialState(
            repository,
            comment,
            photos,
            commentRequired,
            photosRequired
        )
    }, ::setInitialState)

    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>

    @Parcelize
    private class InitialState(
        val repository: CancelReason2?,
        val comment: CharSequence,
        val photos: List<PhotoItem>,
        val commentRequired: Boolean,
        val photosRequired: Boolean
    ) : Parcelable

    // Keeps the presenter's state in a bundle under a fixed key and hands it back on restore
    private class StateHolder(
        stateFactory: () -> InitialState,
        private val restoreState: (InitialState?) -> Unit
    ) : BundleStateHandler<InitialState>(stateFactory) {

        /**
         * With no bundle or no entry under the key, null reaches setInitialState, which then
         * leaves every field unchanged.
         */
        override fun restoreState(bundle: Bundle?): InitialState? {
            val state = bundle?.getParcelable<InitialState>("component_state")
            restoreState(state)
            return state
        }

        override fun applyState(source: Bundle) {
            source.putParcelable("component_state", stateFactory())
        }
    }

    /**
     * A null state is ignored, so a fresh presenter keeps its defaults.
     */
    private fun setInitialState(state: InitialState?) {
        if (state != null) {
            repository = state.repository
            photos = state.photos
            comment = state.comment
            commentRequired = state.commentRequired
            photosRequired = state.photosRequired
        }
    }

    override fun start() {
        publishState()
    }

    override fun accept(event: ProblemEvent) {
        return when (event) {
            is ProblemEvent.SubmitClicked -> publishState()
            is ProblemEvent.PhotoRemoveRequested -> Unit
            is ProblemEvent.CommentChanged -> {
                comment = event.comment
                viewModels.accept(buildButtonState())
            }
            is ProblemEvent.FlagToggled -> {
                // FlagToggled changes no field and only republishes Content with the list returned
                // by PhotoItem.copyPhotos.
                viewModels.accept(
                    ViewState.Content(
                        comment.toString(),
                        listOfNotNull(repository),
                        PhotoItem.copyPhotos(photos)
                    )
                )
            }
            is ProblemEvent.PhotoAdded -> {
                // The new items go ahead of the existing ones. With photos [a] and a file
                // producing [b], the list becomes [b, a].
                photos = PhotoItem.fromFile(event.photo) + photos
                viewModels.accept(ViewState.Loaded(listOfNotNull(repository), photos, false))
                viewModels.accept(buildButtonState())
            }
            is ProblemEvent.ItemSelected -> {
                // Works on a copy so the previous list is never mutated; a position outside the
                // list makes removeAt throw, and the button state is republished after the list.
                photos = photos.toMutableList().apply { removeAt(event.position) }
                viewModels.accept(ViewState.Loaded(listOfNotNull(repository), photos, false))
                viewModels.accept(buildButtonState())
            }
            is ProblemEvent.ReasonsChanged -> Unit
        }
    }

    fun publishState() {
        // Editing carries the reason twice, as its id and as the reason itself. With no reason,
        // both lists are empty.
        viewModels.accept(
            ViewState.Editing(
                comment.toString(),
                listOfNotNull(repository?.id),
                listOfNotNull(repository),
                photos
            )
        )
    }

    // Submitting is allowed once every required field is filled in
    fun buildButtonState(): ViewState.Saving {
        // Example: commentRequired true, comment "  " and one photo make the first term false,
        // giving Saving(false). The same input with commentRequired false gives Saving(true).
        return ViewState.Saving(
            !(commentRequired && comment.isBlank()) && !(photosRequired && photos.isEmpty())
        )
    }
}
