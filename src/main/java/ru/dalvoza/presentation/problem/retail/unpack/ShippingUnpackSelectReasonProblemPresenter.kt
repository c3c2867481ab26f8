/*
 * Loads shipping-unpack reasons from the task data source, keeps only DAMAGED ones not already in
 * usedReasonIds, and pushes Loading, Empty, Loaded or Failed states to the view. When the view
 * reports a selection, the chosen ids are mapped back to the cached reasons and emitted as
 * Content, together with the problem's comment and its images as photo sets. StateSaver writes a
 * Parcelable snapshot of the problem, the reasons and both id lists into a Bundle and restores it.
 * returnProblem must be assigned, from outside or by restore, before a selection event arrives or
 * state is saved.
 */
package ru.dalvoza.presentation.problem.retail.unpack

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.task.CancelReason as CancelReason2
import ru.dalvoza.domain.task.asViews
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.BundleStateHandler
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState
import app.shipping.ShippingUnpackedItemProblem

class ShippingUnpackSelectReasonProblemPresenter constructor(
    private val rxSchedulers: RxSchedulers,
    private val taskDataSource: TaskDataSource
) : BasePresenter2<ProblemEvent, ViewState>(), StateHandlerProvider {

    /**
     * The factory lambda reads the fields when a save happens, not at construction; the restore
     * callback copies a restored snapshot back into the fields.
     */
    private val stateSaver = StateSaver({ State(returnProblem, reasons, selectedReasonIds, usedReasonIds) }) {
        setInitialState(it)
    }

    /**
     * lateinit, so reading it before assignment throws.
     */
    lateinit var returnProblem: ShippingUnpackedItemProblem
    private var reasons: List<CancelReason2> = emptyList()
    /**
     * Rebuilt together with reasons in updateReasons, so the lookup always matches the current
     * filtered list.
     */
    private var reasonsById: Map<String, CancelReason2> = emptyMap()
    var selectedReasonIds: List<String> = emptyList()
    var usedReasonIds: List<String> = emptyList()

    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>

    override fun accept(event: ProblemEvent) {
        when (event) {
            is ProblemEvent.SubmitClicked -> init()
            is ProblemEvent.ReasonsChanged -> {
                selectedReasonIds = event.reasons.map { it.id }
                // getValue throws if an id is not in the latest filtered list, so events must
                // carry only reasons from the last load.
                val selectedReasons = selectedReasonIds.map { reasonsById.getValue(it) }
                val photos = returnProblem.images.map {
                    // Each image becomes a photo set with only its first field filled.
                    PhotoSet(it, null, null, emptyList())
                }
                viewModels.accept(
                    ViewState.Content(
                        returnProblem.comment,
                        selectedReasons,
                        photos
                    )
                )
            }
            is ProblemEvent.CommentChanged -> Unit
            is ProblemEvent.FlagToggled -> Unit
            is ProblemEvent.PhotoAdded -> Unit
            is ProblemEvent.PhotoRemoveRequested -> Unit
            is ProblemEvent.ItemSelected -> Unit
        }
    }

    private fun init() {
        // Example: reasons A (DAMAGED), B (DAMAGED, id in usedReasonIds) and C (another state)
        // leave only A, so Loaded([A]) is emitted; if nothing survives, reasons becomes empty and
        // Empty is emitted.
        taskDataSource.getShippingUnpackReasons()
            // Only damage reasons that have not been used yet
            .map { asViews(it).filter { it.id !in usedReasonIds } }
            .map { it.filter { it.state == CancelReason.State.DAMAGED } }
            .doOnSuccess(::updateReasons)
            .map {
                when {
                    // An empty filtered list maps to Empty rather than Loaded.
                    it.isEmpty() -> ViewState.Empty
                    else -> ViewState.Loaded(reasons, emptyList(), false)
                }
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { viewModels.accept(ViewState.Loading) }
            .subscribe({ viewModels.accept(it) }, { viewModels.accept(ViewState.Failed(it)) })
            .also(::addDisposable)
    }

    fun updateReasons(list: List<CancelReason2>) {
        reasons = list
        reasonsById = list.associateBy { it.id }
    }

    /**
     * With no saved state, every field keeps its current value.
     */
    private fun setInitialState(savedState: State?) {
        savedState?.let {
            returnProblem = it.problem
            updateReasons(it.reasons)
            selectedReasonIds = it.selectedReasonIds
            usedReasonIds = it.usedReasonIds
        }
    }

    override fun start() {
        // SubmitClicked reruns the same load.
        init()
    }

    /**
     * Parcel layout: problem, reason count, each reason, selectedReasonIds, usedReasonIds.
     */
    internal class State(
        internal val problem: ShippingUnpackedItemProblem,
        internal val reasons: List<CancelReason2>,
        internal val selectedReasonIds: List<String>,
        internal val usedReasonIds: List<String>
    ) : Parcelable {

        private class SavedStateCreator : Parcelable.Creator<State> {
            override fun newArray(size: Int) = arrayOfNulls<State?>(size)

            /**
             * Reads in exactly the order writeToParcel writes, so the two methods must change
             * together.
             */
            override fun createFromParcel(parcel: Parcel) = State(
                parcel.readParcelable(State::class.java.classLoader)!!,
                parcel.readInt().let { size ->
                    ArrayList<CancelReason2>(size).apply {
                        for (index in 0 until size) {
                            add(parcel.readParcelable(State::class.java.classLoader)!!)
                        }
                    }
                },
                selectedReasonIds = parcel.createStringArrayList()!!,
                usedReasonIds = parcel.createStringArrayList()!!
            )
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(problem, flags)
            // The count lets the reader size the list and know how many reasons to read.
            out.writeInt(reasons.size)
            reasons.forEach { out.writeParcelable(it, flags) }
            out.writeStringList(selectedReasonIds)
            out.writeStringList(usedReasonIds)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = SavedStateCreator()
        }
    }

    private class StateSaver(stateFactory: () -> State, private val restoreState: (State?) -> Unit) :
        BundleStateHandler<State>(stateFactory) {

        override fun restoreState(bundle: Bundle?): State? {
            // A null bundle or a missing key yields null, which the callback ignores.
            val state = bundle?.getParcelable<State>("component_state")
            restoreState.invoke(state)
            return state
        }

        override fun applyState(source: Bundle) {
            with(source) {
                // Uses the same key that restoreState reads.
                putParcelable("component_state", stateFactory())
            }
        }
    }

    interface PresenterFactory {
        fun create(): ShippingUnpackSelectReasonProblemPresenter
    }
}
