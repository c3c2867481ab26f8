/*
 * Checks that the refund-method presenter lists every refund type, preselects the type the
 * reclamation form already carries and hands back only the method chosen before continuing. The
 * recording view stores whatever the presenter pushes into it, so the assertions read its final
 * state after the whole sequence: start, continue, select, continue.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method

import app.reclamation2.ReclamationOptions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.TrampolineSchedulers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.order.reclamation.Reclamation.RefundType
import ru.dalvoza.presentation.design.dialog.RadioSelectionDelegate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RefundTypePresenterTest {

    /**
     * A JUnit rule applied around each test. The assertions read the view right after the
     * presenter's calls, so the presenter's work must be finished by then.
     */
    @get:Rule
    val schedulers = TrampolineSchedulers()

    @Test
    fun theFormsRefundTypeIsPreselectedAndTheChosenMethodIsReturnedOnContinue() {
        val view = RecordingView()
        // The form's third argument lists only TRANSFER, the type that the view is expected to
        // show as selected. The first two arguments are left null and empty.
        val form = ReclamationOptions(null, emptyList(), listOf(RefundType.TRANSFER))
        val presenter = RefundTypePresenter(RxSchedulers(), ResourceManager(RuntimeEnvironment.getApplication()), form)
            .also { it.view = view }

        presenter.start()
        // This continue comes before any choice, with only the preselected TRANSFER. The single
        // entry in returned shows that it hands nothing back.
        presenter.onContinue()
        // Picks PAYMENT from the items the presenter itself showed. This works only if each item's
        // value carries its RefundType.
        presenter.onMethodSelected(view.methods.first { it.value == RefundType.PAYMENT })
        presenter.onContinue()

        // Both types are offered, PAYMENT first, even though the form listed only TRANSFER.
        assertEquals(listOf(RefundType.PAYMENT, RefundType.TRANSFER), view.methods.map { it.value })
        assertEquals(RefundType.TRANSFER, view.selected)
        assertEquals("content", view.state)
        assertEquals(listOf(RefundType.PAYMENT), view.returned)
    }

    /**
     * Implements the view by recording. Calls the test doesn't check are answered with Unit.
     */
    private class RecordingView : RefundTypeView {
        var methods: List<RadioSelectionDelegate.Item> = emptyList()
        var selected: RefundType? = null
        var state = ""
        val returned = mutableListOf<RefundType>()

        override fun showMethods(methods: List<RadioSelectionDelegate.Item>) { this.methods = methods }
        override fun showLoading() { state = "loading" }
        override fun showError(throwable: Throwable) = Unit
        override fun showContent() { state = "content" }
        override fun selectMethod(type: RefundType) { selected = type }
        override fun returnResult(refundType: RefundType) { returned += refundType }
        override fun setContinueEnabled(enabled: Boolean) = Unit
    }
}
