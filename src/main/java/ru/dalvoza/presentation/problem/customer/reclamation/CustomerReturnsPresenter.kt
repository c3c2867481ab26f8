/*
 * Turns each incoming ProblemEvent into one or more ViewState emissions on viewModels, while
 * keeping the chosen reasons, the comment and the photos in fields. Reasons come from
 * reclamationReasons, which loadReasons maps into CancelReason values. The first load emits
 * Editing with the restored selection, and every later load emits Loaded. StateSaver puts the
 * selection, comment and photos into a Bundle and writes them back on restore. The reason list
 * itself is not saved and is rebuilt on each load.
 */
package ru.dalvoza.presentation.problem.customer.reclamation

import android.os.Bundle
import android.os.Parcelable
import io.reactivex.Single
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.task.CancelReason
import app.reclamation2.ReclamationReason
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.BundleStateHandler
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.photo.PhotoItem
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState

class CustomerReturnsPresenter(
    private val rxSchedulers: RxSchedulers
) : BasePresenter2<ProblemEvent, ViewState>(), StateHandlerProvider {

    /**
     * This must be assigned before start() or SubmitClicked, because loadReasons reads it straight
     * away and an unassigned lateinit throws.
     */
    lateinit var reclamationReasons: List<ReclamationReason>
    private var reasons: List<CancelReason> = emptyList()
    private var selectedReasons: List<CancelReason> = emptyList()
    private var comment: CharSequence = ""
    private var photos: List<PhotoItem> = emptyList()
    /**
     * Cleared inside the first load's mapping, so only that load emits Editing.
     */
    private var firstLoad: Boolean = true
    /**
     * The factory captures the current fields each time it is called. The callback writes fields
     * back only when the saved state is non-null.
     */
    private val stateSaver = StateSaver(
        { InitialState(selectedReasons, comment, photos) },
        {
            it?.let {
                selectedReasons = it.reasons
                comment = it.comment
                photos = it.photos
            }
        }
    )
    /**
     * The same stateSaver instance is returned on every call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>

    override fun accept(event: ProblemEvent) {
        when (event) {
            is ProblemEvent.ReasonsChanged -> {
                // Changing reasons recomputes the submit flag at once.
                selectedReasons = event.reasons
                viewModels.accept(buildSubmitState())
            }
            is ProblemEvent.CommentChanged -> {
                comment = event.comment
                viewModels.accept(buildSubmitState())
            }
            is ProblemEvent.FlagToggled -> {
                // No field changes here. The current content is just emitted again.
                viewModels.accept(ViewState.Content(comment.toString(), selectedReasons, PhotoItem.copyPhotos(photos)))
            }
            is ProblemEvent.SubmitClicked -> {
                loadReasons()
            }
            is ProblemEvent.PhotoAdded -> {
                // New photos are put first, so the list runs newest to oldest. Loaded is emitted
                // before the recomputed Saving flag.
                photos = PhotoItem.fromFile(event.photo) + photos
                viewModels.accept(ViewState.Loaded(reasons, photos, false))
                viewModels.accept(buildSubmitState())
            }
            is ProblemEvent.ItemSelected -> {
                val list = photos.toMutableList()
                // position must be a valid index into photos in that newest-first order. Otherwise
                // removeAt throws.
                list.removeAt(event.position)
                photos = list
                viewModels.accept(ViewState.Loaded(reasons, photos, false))
                viewModels.accept(buildSubmitState())
            }
            is ProblemEvent.PhotoRemoveRequested -> Unit
        }
    }

    private fun loadReasons() {
        // The list is read when loadReasons is called, not when it is subscribed.
        Single.just(reclamationReasons)
            .map { it.map { reason -> CancelReason(reason.id, reason.name, null, false, false) } }
            .doOnSuccess { reasons = it }
            .map {
                if (firstLoad) {
                    firstLoad = false
                    // Keep the restored selection only for reasons that are still offered
                    val selected = it.filter { reason -> selectedReasons.any { chosen -> chosen.id == reason.id } }
                        .map { reason -> reason.id }
                    ViewState.Editing(comment.toString(), selected, it, photos)
                } else ViewState.Loaded(reasons, photos, false)
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { viewModels.accept(ViewState.Empty) }
            .subscribe({ viewModels.accept(it) }, { viewModels.accept(ViewState.Failed(it)) })
            .run(::addDisposable)
    }

    /**
     * For example, one reason, the comment "  " and one photo give false, because a blank comment
     * fails the check.
     */
    private fun buildSubmitState() = ViewState.Saving(selectedReasons.isNotEmpty() && !comment.isBlank() && !photos.isEmpty())

    override fun start() = loadReasons()

    @Parcelize
    private data class InitialState(
        val reasons: List<CancelReason>,
        val comment: CharSequence,
        val photos: List<PhotoItem>
    ) : Parcelable

    private class StateSaver(
        stateFactory: () -> InitialState,
        private val restoreState: (InitialState?) -> Unit
    ) : BundleStateHandler<InitialState>(stateFactory) {
        /**
         * This key must match the one read in restoreState.
         */
        override fun applyState(source: Bundle) {
            source.putParcelable("component_state", stateFactory())
        }

        override fun restoreState(bundle: Bundle?): InitialState? {
            // A null bundle or a missing key gives null, so the callback leaves the fields
            // unchanged.
            val saved = bundle?.getParcelable<InitialState>("component_state")
            restoreState.invoke(saved)
            return saved
        }
    }
}
