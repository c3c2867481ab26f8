/*
 * Moxy view contract for the address map screen. With @AddToEndSingle, the view state keeps only
 * the latest call of each command, so a reattached view gets the newest state again.
 */
package ru.dalvoza.presentation.choose.map

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.dalvoza.presentation.choose.map.data.CameraState
import ru.dalvoza.presentation.choose.map.data.MapZoomButtonEnabledState

@AddToEndSingle
interface AddressChooseMapView : MvpView {

    fun setLoadingVisible(isVisible: Boolean)

    fun setLoadingVisibleStatus(isVisible: Boolean)






    fun setZoomInEnabled(isEnabled: Boolean)

    fun showAddressText(text: String)

    fun showError(text: String)

    fun setCameraState(state: CameraState)

    fun setZoomButtonsState(state: MapZoomButtonEnabledState)
}
