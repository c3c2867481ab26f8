/*
 * Drives the problem-report presenters directly, with no view, by sending ProblemEvent values to
 * accept and reading back every ViewState they emit. Each test starts collecting states before it
 * calls start or sends events, so the recorded list shows the exact order of emissions. Several
 * tests write one presenter's state into a Bundle with applyState and hand it to a fresh presenter
 * through restoreState before start. Task sources are anonymous TaskDataSource objects whose
 * unused methods return Single.never. Where a test changes the reply midway, the reply comes from
 * a var that is read on each call.
 */
package ru.dalvoza.presentation.problem

import android.os.Bundle
import app.reclamation2.ReclamationReason
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.ReturnProblemType
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.domain.task.TaskTypeAction
import ru.dalvoza.domain.task.issue.IssuingProductProblemType
import ru.dalvoza.presentation.base.arch.BasePresenter2
import ru.dalvoza.presentation.problem.customer.reclamation.CustomerReturnsPresenter
import ru.dalvoza.presentation.problem.retail.collecting.CollectionProblemPresenter
import ru.dalvoza.presentation.problem.retail.packagingdelivery.ProductProblemSelectReasonPresenter
import ru.dalvoza.presentation.problem.retail.returns.ReturnsDetailsProblemPresenter
import ru.dalvoza.presentation.problem.retail.unpack.ShippingUnpackSelectReasonProblemPresenter
import app.shipping.ShippingUnpackedItemProblem

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProblemPresentersTest {

    @Before
    fun setUp() {
        // Replacing the io and main-thread schedulers with trampoline makes presenter work run
        // synchronously on the test thread, so each accept or start has finished emitting before
        // the next assertion reads the states list.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Both plugin registries are reset so the trampoline handlers do not carry over into other
        // test classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Subscribes to the presenter, which Observable.wrap takes as an ObservableSource, and returns
     * a list that grows with every state it emits. It must be called before start or accept, or
     * the earlier emissions are missed.
     */
    private fun BasePresenter2<ProblemEvent, ViewState>.states(): MutableList<ViewState> =
        mutableListOf<ViewState>().also { states -> Observable.wrap(this).subscribe { states += it } }

    /**
     * Builds a CancelReason whose name comes from the id, with a null state and both flags false;
     * for example, reason("5") is named "reason 5".
     */
    private fun reason(id: String) = CancelReason(id, "reason $id", null, false, false)

    @Test
    fun submitIsAllowedOnlyWithTheRequiredCommentAndPhoto() {
        val presenter = ReturnsDetailsProblemPresenter()
        val states = presenter.states()

        presenter.start()
        presenter.accept(ProblemEvent.CommentChanged("box is torn"))
        // With only the comment set, the last Saving state must report isSaving false, which the
        // test treats as submitting not yet being allowed.
        assertFalse((states.last() as ViewState.Saving).isSaving)

        presenter.accept(ProblemEvent.PhotoAdded(File("/photos/box.jpg")))
        // Each change here emits a Loaded state followed by a Saving state, so the Loaded one is
        // second from the end; photo ids are the file paths.
        val loaded = states[states.size - 2] as ViewState.Loaded
        assertEquals(listOf("/photos/box.jpg"), loaded.photos.map { it.id })
        assertTrue((states.last() as ViewState.Saving).isSaving)

        // Selecting position 0 is expected to drop the only photo, after which isSaving turns
        // false again.
        presenter.accept(ProblemEvent.ItemSelected(0))
        assertTrue((states[states.size - 2] as ViewState.Loaded).photos.isEmpty())
        assertFalse((states.last() as ViewState.Saving).isSaving)
    }

    @Test
    fun savedReportIsRestoredWithOnlyTheReasonsStillOffered() {
        val offered = listOf(ReclamationReason("1", "Damaged"), ReclamationReason("2", "Wrong size"))
        val first = CustomerReturnsPresenter(RxSchedulers()).apply { reclamationReasons = offered }
        first.states()
        // The first presenter is never started; these events alone must shape the state that
        // applyState writes. Reason 9 is not among the offered reasons, so after the restore only
        // reason 2 is expected to stay selected.
        first.accept(ProblemEvent.ReasonsChanged(listOf(reason("2"), reason("9"))))
        first.accept(ProblemEvent.CommentChanged("too small"))
        first.accept(ProblemEvent.PhotoAdded(File("/photos/shoe.jpg")))
        val bundle = Bundle()
        // applyState writes the first presenter's state into the bundle that the second presenter
        // reads back.
        first.createStateHandler().applyState(bundle)

        val second = CustomerReturnsPresenter(RxSchedulers()).apply { reclamationReasons = offered }
        val states = second.states()
        // The state is restored before start, so the Editing state that start emits already
        // carries the saved comment, photo and reason.
        second.createStateHandler().restoreState(bundle)
        second.start()

        val editing = states.last() as ViewState.Editing
        assertEquals("too small", editing.comment)
        assertEquals(listOf("2"), editing.selectedReasonIds)
        assertEquals(listOf("Damaged", "Wrong size"), editing.reasons.map { it.name })
        assertEquals(listOf("/photos/shoe.jpg"), editing.photos.map { it.id })
    }

    @Test
    fun reasonsForACollectedProductComeFromTheTaskSourceOrTheErrorIsShown() {
        var answer: Single<List<CancelReason>> = Single.just(listOf(reason("5")))
        val asked = mutableListOf<TaskDataSource.TaskType>()
        // getCancelTaskReasons records the task type it is asked for and returns whatever answer
        // holds at that moment; the other three sources never emit.
        val tasks = object : TaskDataSource {
            override fun getCancelTaskReasons(type: TaskDataSource.TaskType): Single<List<CancelReason>> {
                asked += type
                return answer
            }
            override fun getCancelReturnTaskReasons(problemType: ReturnProblemType) = Single.never<List<CancelReason>>()
            override fun getCancelProductReasons(type: IssuingProductProblemType) = Single.never<List<CancelReason>>()
            override fun getShippingUnpackReasons() = Single.never<List<CancelReason>>()
        }
        val presenter = ProductProblemSelectReasonPresenter(RxSchedulers(), TaskTypeAction(tasks))
        val states = presenter.states()

        presenter.start()
        // On start, the product problem presenter is expected to ask for the SHIPPING task type
        // exactly once.
        assertEquals(listOf(TaskDataSource.TaskType.SHIPPING), asked)
        assertTrue(states[0] is ViewState.Empty)
        // Start emits Empty first, then Loaded once the reasons arrive.
        assertEquals(listOf("5"), (states[1] as ViewState.Loaded).reasons.map { it.id })

        // From here on the source fails, so the reload that SubmitClicked is expected to trigger
        // shows the error's message in a Failed state.
        answer = Single.error(IllegalStateException("offline"))
        presenter.accept(ProblemEvent.SubmitClicked)
        assertEquals("offline", (states.last() as ViewState.Failed).error.message)
    }

    @Test
    fun collectionProblemPhotosAreShownRemovedAndKeptAcrossRecreation() {
        val tasks = object : TaskDataSource {
            override fun getCancelTaskReasons(type: TaskDataSource.TaskType) = Single.just(listOf(reason("5")))
            override fun getCancelReturnTaskReasons(problemType: ReturnProblemType) = Single.never<List<CancelReason>>()
            override fun getCancelProductReasons(type: IssuingProductProblemType) = Single.never<List<CancelReason>>()
            override fun getShippingUnpackReasons() = Single.never<List<CancelReason>>()
        }
        val first = CollectionProblemPresenter(RxSchedulers(), TaskTypeAction(tasks))
        val states = first.states()
        // These events arrive before start, yet the photos still end up in the state the presenter
        // saves.
        first.accept(ProblemEvent.PhotoAdded(File("/photos/a.jpg")))
        first.accept(ProblemEvent.PhotoAdded(File("/photos/b.jpg")))
        // With a.jpg and b.jpg added, selecting position 1 is expected to leave only b.jpg.
        first.accept(ProblemEvent.ItemSelected(1))
        assertEquals(listOf("/photos/b.jpg"), (states.last() as ViewState.Loaded).photos.map { it.id })
        val bundle = Bundle().also { first.createStateHandler().applyState(it) }

        val second = CollectionProblemPresenter(RxSchedulers(), TaskTypeAction(tasks))
        val restored = second.states()
        // Because the state is restored before start, start emits the saved photo list rather than
        // an empty one.
        second.createStateHandler().restoreState(bundle)
        second.start()
        assertEquals(listOf("/photos/b.jpg"), (restored.last() as ViewState.Loaded).photos.map { it.id })
    }

    @Test
    fun unpackingOffersOnlyDamageReasonsNotUsedYet() {
        val damaged = { id: String -> CancelReason(id, "damage $id", CancelReason.State.DAMAGED, true, true) }
        var answer = listOf(damaged("1"), damaged("2"), CancelReason("3", "done", CancelReason.State.DONE, false, false))
        val tasks = object : TaskDataSource {
            override fun getCancelTaskReasons(type: TaskDataSource.TaskType) = Single.never<List<CancelReason>>()
            override fun getCancelReturnTaskReasons(problemType: ReturnProblemType) = Single.never<List<CancelReason>>()
            override fun getCancelProductReasons(type: IssuingProductProblemType) = Single.never<List<CancelReason>>()
            override fun getShippingUnpackReasons() = Single.just(answer)
        }
        val presenter = ShippingUnpackSelectReasonProblemPresenter(RxSchedulers(), tasks)
        val states = presenter.states()
        val saved = Bundle().apply {
            val problem = ShippingUnpackedItemProblem("item-1", null, "", emptyList())
            // The state handler reads the saved state under the key component_state; this State
            // lists reason 1 in its last argument, which the test treats as the reasons already
            // used.
            putParcelable("component_state", ShippingUnpackSelectReasonProblemPresenter.State(problem, emptyList(), emptyList(), listOf("1")))
        }
        presenter.createStateHandler().restoreState(saved)

        presenter.start()
        // Of the three reasons, 1 is already used and 3 has the DONE state rather than DAMAGED, so
        // only 2 is left to offer.
        assertEquals(listOf("2"), (states.last() as ViewState.Loaded).reasons.map { it.id })

        // answer is read on every call, so the reload after SubmitClicked sees only reason 1. That
        // reason is already used, so the presenter falls back to Empty.
        answer = listOf(damaged("1"))
        presenter.accept(ProblemEvent.SubmitClicked)
        assertTrue(states.last() is ViewState.Empty)
    }
}
