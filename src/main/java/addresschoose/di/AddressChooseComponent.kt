/*
 * Declares what the address-choosing feature hands to its callers: a search presenter, a map
 * presenter, a map options provider and the presenter for the overall choice, all coming from one
 * component instance.
 */
package addresschoose.di

import ru.dalvoza.presentation.choose.AddressChoosePresenter
import ru.dalvoza.presentation.choose.map.AddressChooseMapPresenter
import ru.dalvoza.presentation.choose.map.MapOptionsProvider
import ru.dalvoza.presentation.choose.search.AddressChooseSearchPresenter

interface AddressChooseComponent {
    val searchPresenter : AddressChooseSearchPresenter
    val mapPresenter : AddressChooseMapPresenter
    val mapOptionsProvider : MapOptionsProvider

    val addressChoosePresenter : AddressChoosePresenter
}
