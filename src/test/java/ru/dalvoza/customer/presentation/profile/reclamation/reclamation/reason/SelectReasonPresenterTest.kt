/*
 * Checks that the reason-selection presenter loads the reclamation form for an order item and
 * shows the form's reason groups. Choosing a group opens the reclamation form with that group as
 * its type. The order data source is a dynamic proxy that answers one method with a fixed form and
 * records the id it was asked for. The recording view keeps the shown reasons, the loading state
 * and the form that was opened.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason

import app.order2.OrderItemUseCase
import app.order2.ReasonEntry
import app.order2.ReclamationReasonGroup
import app.reclamation2.ReclamationOptions
import app.reclamation2.ReclamationType
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.TrampolineSchedulers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.domain.order.reclamation.ReclamationOptions as ReclamationForm

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectReasonPresenterTest {

    private val askedFor = mutableListOf<Any?>()
    /**
     * Only getOrderCode is answered. It records its first argument and returns one form with one
     * reason group holding one reason, and PAYMENT as its refund type. Any other method returns
     * null.
     */
    private val orders = Proxy.newProxyInstance(OrderDataSource::class.java.classLoader, arrayOf(OrderDataSource::class.java)) { _, method, args ->
        if (method.name == "getOrderCode") {
            askedFor += args[0]
            Single.just(
                ReclamationForm(
                    "card-1",
                    arrayListOf(ReclamationReasonGroup("defect", "Defect", arrayListOf(ReasonEntry("scratch", "Scratched")))),
                    arrayListOf(Reclamation.RefundType.PAYMENT),
                )
            )
        } else null
    } as OrderDataSource

    @get:Rule
    val schedulers = TrampolineSchedulers()

    @Test
    fun theServersReclamationTypesAreShownAndTheChosenOneOpensTheForm() {
        val view = RecordingView()
        // "item-7" is the item id that the presenter is expected to pass to getOrderCode.
        val presenter = SelectReasonPresenter(RxSchedulers(), OrderItemUseCase(orders), "item-7").also { it.view = view }

        presenter.start()
        // Selects the only group the presenter showed, so the test fails if the reasons list isn't
        // exactly one item.
        presenter.onReasonSelected(view.reasons.single())

        // The data source was asked exactly once, and with the item id given to the presenter.
        assertEquals(listOf<Any?>("item-7"), askedFor)
        assertEquals("defect" to "Defect", view.reasons.single().let { it.id to it.name })
        assertEquals("content", view.state)
        // The opened pair holds the form as the server returned it and a type built from the
        // chosen group. Its reasons are the group's entries.
        val (form, type) = view.opened!!
        assertEquals("card-1", form.comment)
        assertEquals(listOf(Reclamation.RefundType.PAYMENT), form.refundTypes)
        assertEquals(listOf("scratch" to "Scratched"), type.reasons.map { it.id to it.name })
    }

    /**
     * Records only what the assertions read. showError is ignored, so a failed load shows up as a
     * missing "content" state and a null opened.
     */
    private class RecordingView : ReasonView {
        var reasons: List<ReasonDelegate.Item> = emptyList()
        var opened: Pair<ReclamationOptions, ReclamationType>? = null

        var state = ""

        override fun showLoading() { state = "loading" }
        override fun showError(throwable: Throwable) = Unit
        override fun showContent() { state = "content" }
        override fun showReasons(reasons: ArrayList<ReasonDelegate.Item>) { this.reasons = reasons }
        override fun openReclamationForm(reclamationForm: ReclamationOptions, reclamationType: ReclamationType) {
            opened = reclamationForm to reclamationType
        }
    }
}
