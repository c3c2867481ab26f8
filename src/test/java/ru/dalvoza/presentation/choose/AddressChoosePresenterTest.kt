/*
 * Builds the presenter on a fresh events mediator and RxSchedulers, then records every call it
 * makes on the view in one ordered list. The first test feeds the mediator actions and compares
 * the list, screens and returned address interleaved. It then detaches that view and attaches a
 * second one to see what is replayed. The second test only checks the starting screen for manual
 * entry.
 */
package ru.dalvoza.presentation.choose

import action.AddressChooseAction
import geo.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.address.choose.AddressChooseEventsMediator
import ru.dalvoza.domain.address.choose.AddressChooseMode
import ru.dalvoza.domain.order.Address
import ru.dalvoza.domain.order.FullAddressInfo

/**
 * The address choice's presenter on its Moxy view state (AddressChooseViewState, found through
 * `AddressChoosePresenter$$ViewStateProvider`): the screen it starts on, the address chosen on the
 * map or in the search handed back to the view once, the map's call for the search, and the screen replayed to a view that attaches later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddressChoosePresenterTest {

    /**
     * Screens and returned addresses go into one list so the assertions can check their order. A
     * null address is recorded as a null entry.
     */
    private class RecordingView : AddressChooseView {
        val calls = mutableListOf<Any?>()
        override fun showScreen(screen: AddressChooseScreen) { calls += screen }
        override fun returnAddress(address: Address?) { calls += address }
    }

    @Test
    fun `the chosen address goes back to the view once and a later view gets the screen again`() {
        // The mediator is handed to the presenter below, so actions posted to it here reach that
        // presenter.
        val mediator = AddressChooseEventsMediator()
        // Choose mode with no address yet; the first assertion shows that it opens on MAP.
        val presenter = AddressChoosePresenter(AddressChooseMode.ChooseMode.Choose(null), mediator, RxSchedulers())
        val view = RecordingView()
        presenter.attachView(view)

        // the map asks for the search (its address can't be taken), then the search's choice comes back
        mediator.postAction(AddressChooseAction.Search())
        mediator.postAction(AddressChooseAction.AddressSelected(
            FullAddressInfo("Tverskaya 1", "Moscow, Tverskaya 1", true, true, GeoPoint(55.76, 37.61))
        ))
        // Runs the work queued on the main looper, so calls the presenter delivers there are
        // recorded before the assertion.
        ShadowLooper.idleMainLooper()
        // The returned Address equals Address("Tverskaya 1"), the first field of the
        // FullAddressInfo posted. It is the last call, after MAP and SEARCH.
        assertEquals(listOf(AddressChooseScreen.MAP, AddressChooseScreen.SEARCH, Address("Tverskaya 1")), view.calls)

        // Detaching first lets the second view stand for a view that attaches later, for example
        // after recreation.
        presenter.detachView(view)
        val later = RecordingView()
        presenter.attachView(later)
        // Only the current screen, SEARCH, is replayed. The address was not kept for the new view,
        // so it is handed back only once.
        assertEquals(listOf<Any?>(AddressChooseScreen.SEARCH), later.calls)
    }

    @Test
    fun `entering the address by hand starts on the search`() {
        // Manual entry with no address skips the map: the only call is SEARCH.
        val presenter = AddressChoosePresenter(AddressChooseMode.EnterManually(null), AddressChooseEventsMediator(), RxSchedulers())
        val view = RecordingView()
        presenter.attachView(view)
        assertEquals(listOf<Any?>(AddressChooseScreen.SEARCH), view.calls)
    }
}
