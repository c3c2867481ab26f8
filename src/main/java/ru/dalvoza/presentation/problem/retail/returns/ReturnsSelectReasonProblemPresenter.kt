/*
 * Lets the user pick reasons for a return problem. On start and on each submit, it fetches cancel
 * reasons for the injected problem type, drops any whose id is in usedReasonIds, indexes the rest
 * by id and pushes Empty, then Loaded, Empty or Failed to the view. ReasonsChanged records the
 * chosen ids and emits Content built from that index plus the photos and comment of returnProblem.
 * StateSaver saves and restores these fields through a Bundle. returnProblem must be assigned
 * before any ReasonsChanged event or state save.
 */
package ru.dalvoza.presentation.problem.retail.returns

import android.os.Bundle
import android.os.Parcelable
import cp.CancelReturnTaskReasonsUseCase
import kotlinx.parcelize.Parcelize
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.task.ReturnProblemType
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.base.arch.BundleStateHandler
import ru.dalvoza.presentation.base.arch.StateHandler
import ru.dalvoza.presentation.base.arch.StateHandlerProvider
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.problem.ProblemEvent
import ru.dalvoza.presentation.problem.ViewState
import ru.dalvoza.domain.task.CancelReason as CancelReason2
import ru.dalvoza.domain.task.asViews
import zr.ReturnProblem

class ReturnsSelectReasonProblemPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getCancelReturnTaskReasons: CancelReturnTaskReasonsUseCase,
    private val problemType: ReturnProblemType,
) : BasePresenter2<ProblemEvent, ViewState>(), StateHandlerProvider {

    interface Factory {
        fun create(problemType: ReturnProblemType): ReturnsSelectReasonProblemPresenter
    }

    /**
     * The factory reads the fields only when state is saved. A null restored state leaves every
     * field at its default.
     */
    private val stateSaver = StateSaver(
        stateFactory = {
            State(
                problem = returnProblem,
                reasons = reasons,
                selectedReasonIds = selectedReasonIds,
                usedReasonIds = usedReasonIds
            )
        },
        restoreState = { state ->
            if (state != null) {
                returnProblem = state.problem
                // Goes through setReasons rather than plain assignment, so that reasonsById is
                // rebuilt to match the restored list.
                setReasons(state.reasons)
                selectedReasonIds = state.selectedReasonIds
                usedReasonIds = state.usedReasonIds
            }
        }
    )

    @Suppress("UNCHECKED_CAST")
    override fun createStateHandler(): StateHandler<Any, Any> = stateSaver as StateHandler<Any, Any>

    /**
     * Reading this before assignment throws, both when handling ReasonsChanged and inside
     * stateFactory.
     */
    lateinit var returnProblem: ReturnProblem
    private var reasons = emptyList<CancelReason2>()
    /**
     * Reasons with these ids are removed from every loaded list.
     */
    var usedReasonIds = emptyList<String>()
    private var reasonsById = emptyMap<String, CancelReason2>()

    var selectedReasonIds = emptyList<String>()

    override fun accept(event: ProblemEvent) {
        event as ProblemEvent

        when (event) {
            is ProblemEvent.ReasonsChanged -> {
                // Only ids are kept. The reason objects are looked up again from reasonsById
                // below.
                val reasonIds = event.reasons.map { it.id }
                selectedReasonIds = reasonIds

                viewModels.accept(
                    ViewState.Content(
                        reasons = reasonIds.map { reasonsById.getValue(it) },
                        photos = returnProblem.photos.map { PhotoSet(it, null, null, emptyList()) },
                        comment = returnProblem.comment
                    )
                )

            }

            is ProblemEvent.SubmitClicked -> {
                // Submitting triggers a fresh reason load.
                loadReasons()
            }

            is ProblemEvent.CommentChanged -> { /* no-op */
            }
            is ProblemEvent.FlagToggled -> { /* no-op */
            }
            is ProblemEvent.PhotoAdded -> { /* no-op */
            }
            is ProblemEvent.PhotoRemoveRequested -> { /* no-op */
            }
            is ProblemEvent.ItemSelected -> { /* no-op */
            }
        }

    }

    private fun loadReasons() {
        val params = CancelReturnTaskReasonsUseCase.Params(
            problemType = problemType,
        )

        // Suppose there are three fetched reasons and one id is used. Then doOnSuccess stores the
        // other two, and Loaded is built from the reasons field it just set. Empty is emitted on
        // subscribe as a placeholder, and errors become Failed.
        val observer = getCancelReturnTaskReasons.single(params)
            .map(::asViews)
            .map { it.filter { !usedReasonIds.contains(it.id) } }
            .doOnSuccess { setReasons(it) }
            .map {
                // An empty filtered list maps to Empty rather than Loaded.
                if (it.isEmpty()) ViewState.Empty
                else ViewState.Loaded(reasons, emptyList(), false)
            }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { viewModels.accept(ViewState.Empty) }
            .subscribe(viewModels::accept) { viewModels.accept(ViewState.Failed(it)) }

        // Registers the subscription with the presenter. Each call adds another subscription.
        addDisposable(observer)
    }

    fun setReasons(reasons: List<CancelReason2>) {
        this.reasons = reasons
        // With duplicate ids, associateBy keeps the last reason for each id.
        this.reasonsById = reasons.associateBy { it.id }
    }

    override fun start() {
        loadReasons()
    }

    @Parcelize
    class State(
        val problem: ReturnProblem,
        val reasons: List<CancelReason2>,
        val selectedReasonIds: List<String>,
        val usedReasonIds: List<String>
    ) : Parcelable

    class StateSaver(
        stateFactory: () -> State,
        private val restoreState: (State?) -> Unit
    ) : BundleStateHandler<State>(stateFactory) {

        override fun applyState(source: Bundle) {
            // Uses the same key that restoreState reads back.
            source.putParcelable("component_state", stateFactory())
        }

        override fun restoreState(state: Bundle?): State? {
            val parcelable = state?.getParcelable<State>("component_state")
            // The callback runs even when no state was found, and it ignores a null value.
            restoreState.invoke(parcelable)
            return parcelable
        }

    }
}
