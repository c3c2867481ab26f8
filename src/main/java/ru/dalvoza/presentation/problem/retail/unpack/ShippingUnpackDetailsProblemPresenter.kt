/*
 * Keeps a cancel reason, comment, photo list and two "required" flags for an unpack problem
 * screen, and turns each ProblemEvent into one or more ViewState values pushed through viewModels.
 * start and SubmitClicked publish an Editing snapshot, while comment, flag and photo events update
 * fields and then emit Content, Loaded or Saving states. The public vars are also saved to and
 * restored from a Bundle by a nested StateSaver, which createStateHandler hands out.
 */
package ru.dalvoza.presentation.problem.retail.unpack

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

class ShippingUnpackDetailsProblemPresenter :
    BasePresenter2<ProblemEvent, ViewState>(),
    StateHandlerProvider {
    /**
     * The first lambda snapshots the current vars when saving, and the second writes them back on
     * restore. The lambdas run only when the handler calls them, so reading the vars declared
     * below is fine. A null saved state leaves the defaults unchanged.
     */
    private val stateSaver: BundleStateHandler<InitialState> = StateSaver({
        InitialState(
            cancelReason = cancelReason,
            comment = comment,
            photos = photos,
            commentRequired = commentRequired,
            photosRequired = photosRequired
        )
    }, { state ->
        state?.let {
            cancelReason = it.cancelReason
            photos = it.photos
            comment = it.comment
            commentRequired = it.commentRequired
            photosRequired = it.photosRequired
        }
    })

    var cancelReason: CancelReason? = null
    var comment: CharSequence = ""
    /**
     * Both flags start true, so buildSubmitState reports false until the comment is non-blank and
     * at least one photo exists.
     */
    var commentRequired: Boolean = true
    var photos: List<PhotoItem> = emptyList()
    var photosRequired: Boolean = true

    override fun start() {
        publishDetails()
    }

    override fun accept(event: ProblemEvent) {
        when (event) {
            is ProblemEvent.SubmitClicked -> {
                publishDetails()
            }

            is ProblemEvent.ReasonsChanged -> {

            }

            is ProblemEvent.CommentChanged -> {
                comment = event.comment
                viewModels.accept(buildSubmitState())
            }

            is ProblemEvent.FlagToggled -> {
                viewModels.accept(
                    ViewState.Content(
                        comment = comment.toString(),
                        reasons = listOfNotNull(cancelReason),
                        photos = PhotoItem.copyPhotos(photos)
                    )
                )
            }

            is ProblemEvent.PhotoAdded -> {
                // The new photo is prepended, so it becomes position 0 in the list.
                photos = PhotoItem.fromFile(event.photo) + photos
                viewModels.accept(
                    ViewState.Loaded(
                        reasons = listOfNotNull(cancelReason),
                        photos = photos,
                        isEditable = false
                    )
                )
                // The view receives the Loaded state first and then the Saving state recomputed
                // with the new photo count.
                viewModels.accept(buildSubmitState())
            }

            is ProblemEvent.ItemSelected -> {
                // The list is copied before removeAt, so the previous list object is not changed.
                // event.position must be a valid index, or removeAt throws.
                photos = photos.toMutableList().apply {
                    removeAt(event.position)
                }
                viewModels.accept(
                    ViewState.Loaded(
                        reasons = listOfNotNull(cancelReason),
                        photos = photos,
                        isEditable = false
                    )
                )
            }

            is ProblemEvent.PhotoRemoveRequested -> {
            }
        }
    }

    private fun publishDetails() {
        viewModels.accept(
            ViewState.Editing(
                comment = comment.toString(),
                selectedReasonIds = listOfNotNull(cancelReason?.id),
                reasons = listOfNotNull(cancelReason),
                photos = photos
            )
        )
    }

    private fun buildSubmitState(): ViewState.Saving {
        // For example, commentRequired true with comment "  " and photosRequired false gives
        // false. With comment "x", it gives true.
        val isButtonEnabled = (!commentRequired || comment.isNotBlank())
                && (!photosRequired || photos.isNotEmpty())

        // The computed enable flag is passed as isSaving.
        return ViewState.Saving(isSaving = isButtonEnabled)
    }

    /**
     * Because of generic erasure, this cast is not checked at runtime. It exposes the typed
     * handler through the untyped provider interface.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>


    @Parcelize
    private class InitialState(
        val cancelReason: CancelReason?,
        val comment: CharSequence,
        val photos: List<PhotoItem>,
        val commentRequired: Boolean,
        val photosRequired: Boolean
    ) : Parcelable


    private class StateSaver(
        stateFactory: () -> InitialState,
        private val restoreState: (InitialState?) -> Unit
    ) : BundleStateHandler<InitialState>(
        stateFactory
    ) {

        override fun applyState(source: Bundle) {
            // The key must match the one read in restoreState.
            source.putParcelable("component_state", stateFactory.invoke())
        }

        override fun restoreState(savedInstanceState: Bundle?): InitialState? {
            // A null bundle or missing key yields null, which is still forwarded to the restore
            // lambda. The same object is returned to the caller.
            return (savedInstanceState?.getParcelable<InitialState?>("component_state")).also {
                restoreState.invoke(it)
            }
        }
    }
}
