/*
 * Sealed, so a when over the actions must cover all three cases; Search is a plain class, so two
 * instances of it are never equal.
 */
package action

import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.presentation.choose.AddressChooseScreen

/**
 * What happens on the address choice screens: an address is picked, the shown screen changes, or
 * the user is sent to search.
 */
sealed class AddressChooseAction {
    /**
     * info may be null, so handlers must cope with no address.
     */
    class AddressSelected(val info: FullAddressInfo?) : AddressChooseAction()

    class ScreenChanged(val screen: AddressChooseScreen) : AddressChooseAction()

    /** The map asks for the search instead (its "enter manually", an address the courier does not take). */
    class Search : AddressChooseAction()
}
