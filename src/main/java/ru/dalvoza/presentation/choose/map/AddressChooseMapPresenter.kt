/*
 * Turns store states into calls on the map view, and starts location-issue resolution when the
 * first view attaches. Each state the store emits sets the camera and zoom buttons, then picks the
 * status text, button text and visibility by the UI-state case. The permissionSettingsRouted flag
 * is set here and is read and cleared by the fragment on resume.
 */
package ru.dalvoza.presentation.choose.map

import logging.ErrorReporter
import ru.dalvoza.domain.device.permissions.error.UserRoutedToSettingsForPermissionResolving
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.presentation.base.moxy.BasePresenter
import ru.dalvoza.presentation.choose.map.data.MapButtonState
import ru.dalvoza.presentation.choose.map.data.UiState
import ru.pridano.customer.R

class AddressChooseMapPresenter(
    val store: AddressChooseMapStore,
    private val resourceManager: MapContextHolder,
    private val resolveLocationIssuesOnUi: ResolveLocationIssuesOnUi
): BasePresenter<AddressChooseMapView>() {

    /**
     * Public and mutable so that the fragment can clear it after acting on it.
     */
    var permissionSettingsRouted: Boolean = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // This is subscribed once per presenter, and its disposable goes into disposables
        // alongside the state subscription.
        disposables.add(
            resolveLocationIssuesOnUi
                .resolveWithMessage(resourceManager.context.getString(R.string.choose_address_please_enable_location_permission))
                .subscribe()
        )

        // Camera and zoom buttons are set for every state before the UI-state branch, so they
        // follow the store even while loading or in error.
        disposables.add(store.state.subscribe {
            ErrorReporter.d("setting state $it")
            viewState.apply {
                setCameraState(it.cameraState)
                setZoomButtonsState(it.cameraState.zoomButtonsState)
                when (val uiState = it.uiState) {
                    is UiState.Idle -> {
                        showError(resourceManager.context.getString(R.string.choose_address_on_map_determining_address))
                        // Idle and Loading show the same status text and keep the UI group hidden;
                        // they differ only in the loader, which only Idle shows.
                        setLoadingVisibleStatus(true)
                        setLoadingVisible(false)
                    }
                    is UiState.Loading -> {
                        showError(resourceManager.context.getString(R.string.choose_address_on_map_determining_address))
                        setLoadingVisibleStatus(false)
                        setLoadingVisible(false)
                    }
                    is UiState.Error -> {
                        // Only this error type sets the flag. Other errors leave it unchanged, so
                        // an earlier true stays until the fragment clears it.
                        if (uiState.error is UserRoutedToSettingsForPermissionResolving) {
                            permissionSettingsRouted = true
                        }
                        showError(resourceManager.context.getString(R.string.choose_address_on_map_delivery_address_not_available))
                        showAddressText(resourceManager.context.getString(R.string.choose_address_on_map_button_clarifyAddress))
                        // Passing false hides the change-address text even though the UI group is
                        // shown below.
                        setZoomInEnabled(false)
                        setLoadingVisibleStatus(false)
                        setLoadingVisible(true)
                    }
                    is UiState.Data -> {
                        setZoomInEnabled(true)
                        setLoadingVisibleStatus(false)
                        setLoadingVisible(true)
                        // In the Data case the status view shows the resolved address rather than
                        // a message.
                        showError(uiState.addressText)
                        // The when is used as an expression: each branch yields a string, which
                        // let passes to showAddressText.
                        when (uiState.buttonState) {
                            MapButtonState.IM_HERE -> {
                                resourceManager.context.getString(R.string.choose_address_on_map_button_ready)
                            }
                            MapButtonState.SPECIFY_ADDRESS -> {
                                resourceManager.context.getString(R.string.choose_address_on_map_button_clarifyAddress)
                            }
                        }.let {
                            showAddressText(it)
                        }
                    }
                }
            }
        })
    }
}
