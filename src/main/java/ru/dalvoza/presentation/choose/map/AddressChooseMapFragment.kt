/*
 * Hosts a map screen for picking an address and renders what the presenter sends it. It looks up
 * its DI component by the parent scope name, then takes the presenter, the map-options provider
 * and a camera listener from that component. Lifecycle callbacks start and stop the shared MapKit
 * instance through a process-wide reference counter. They also hand the live map to the options
 * provider and attach the camera listener only while the fragment is resumed. View methods set
 * texts, zoom buttons and camera position, plus two visibility flags that are combined in one
 * place.
 */
package ru.dalvoza.presentation.choose.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import by.kirich1409.viewbindingdelegate.viewBinding
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import addresschoose.di.AddressChooseComponentFactory
import logging.ErrorReporter
import mapkit.MapKitRefCounter
import moxy.ktx.moxyPresenter
import ru.dalvoza.address_chooser.databinding.FragmentAddressMapBinding
import ru.dalvoza.presentation.base.moxy.BaseFragment
import ru.dalvoza.presentation.choose.map.data.CameraState
import ru.dalvoza.presentation.choose.map.data.MapZoomButtonEnabledState as MapZoomButtonsState
import ru.dalvoza.presentation.choose.map.data.MapEvent as UserActions
import ru.pridano.customer.R

@SuppressLint("ClickableViewAccessibility")
class AddressChooseMapFragment : BaseFragment(R.layout.fragment_address_map), AddressChooseMapView {

    /**
     * Lazy, so parentScopeName is read only on first use; the !! throws if it is still null at
     * that point.
     */
    private val component by lazy {
        AddressChooseComponentFactory[parentScopeName!!]
    }

    val binding by viewBinding(FragmentAddressMapBinding::bind)

    val presenter by moxyPresenter { component.mapPresenter }

    /**
     * Both flags feed updateVisibility; they are kept as fields because the presenter sets them
     * through separate calls.
     */
    private var uiShown: Boolean = false
    private var changeAddressAvailable: Boolean = false
    private val mapOptionsProvider by lazy {
        component.mapOptionsProvider
    }
    /**
     * One instance is kept so that the object added in onResume is the same one removed in
     * onPause.
     */
    val cameraListener by lazy {
        AddressChooseMapCameraListener(presenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvChangeCurrentAddress.setOnClickListener(SearchClickListener(this))
        binding.tvCurrentStatus.setOnClickListener(MultiClickListener(this, 0))
        // Touches on the map's overlay tell the camera listener of the user's gesture and reach the map.
        binding.vMapOverlay.setOnTouchListener(MapTouchListener(this))
        binding.btnAccept.setOnClickListener(ConfirmClickListener(this))
        binding.btnMyLocation.setOnClickListener(MyLocationClickListener(this))
        binding.btnZoomPlus.setOnClickListener(ZoomInClickListener(this))
        binding.btnZoomMinus.setOnClickListener(MultiClickListener(this, 1))
    }

    override fun onStart() {
        super.onStart()
        // The counter is shared across screens, and only the first one to start starts MapKit:
        // going from 0 to 1 starts it, while a second screen going from 1 to 2 does not.
        if (MapKitRefCounter.count == 0) {
            MapKitFactory.getInstance().onStart()
        }
        MapKitRefCounter.count++
        binding.mvMap.onStart()
        // Publishing the map together with true lets consumers of availabilitySubject work with
        // the map only while this fragment is started.
        mapOptionsProvider.apply {
            map = binding.mvMap.map
            availabilitySubject.onNext(map != null)
        }
    }

    override fun onStop() {
        super.onStop()
        // This mirrors onStart: MapKit stops only when the count drops to 0, for example going
        // from 1 to 0.
        MapKitRefCounter.count--
        if (MapKitRefCounter.count == 0) {
            MapKitFactory.getInstance().onStop()
        }

        binding.mvMap.onStop()
        // Dropping the reference and emitting false stops the provider from reaching the map after
        // the view has stopped.
        mapOptionsProvider.apply {
            map = null
            availabilitySubject.onNext(false)
        }
    }

    override fun onResume() {
        super.onResume()

        binding.mvMap.map.addCameraListener(cameraListener)
        // The presenter sets this flag when the state reports that the user was sent to settings
        // for a permission. Returning from settings resumes the fragment, so the flag is cleared
        // and a single cancel action goes to the store.
        if (presenter.permissionSettingsRouted) {
            presenter.permissionSettingsRouted = false
            presenter.store.userActions.onNext(UserActions.CancelClicked)
        }
    }

    override fun onPause() {
        // The listener is removed before super.onPause, so it runs only between onResume and
        // onPause.
        binding.mvMap.map.removeCameraListener(cameraListener)
        super.onPause()
    }

    override fun setLoadingVisible(isLoading: Boolean) {
        // The delayed transition animates the visibility changes made by updateVisibility below,
        // fading views out and in at the same time.
        TransitionManager.beginDelayedTransition(
            binding.root,
            TransitionSet().apply {
                addTransition(Fade(Fade.OUT))
                addTransition(Fade(Fade.IN))
                ordering = TransitionSet.ORDERING_TOGETHER
            }
        )
        // The flag name differs from the parameter name: passing true here shows the main UI
        // group.
        uiShown = isLoading
        updateVisibility()
    }

    override fun setZoomInEnabled(isEnabled: Boolean) {
        changeAddressAvailable = isEnabled
        updateVisibility()
    }

    private fun updateVisibility() {
        binding.groupUi.isVisible = uiShown
        // The change-address text needs both flags. For example, uiShown true with
        // changeAddressAvailable false shows the group but hides this text.
        binding.tvChangeCurrentAddress.isVisible = uiShown && changeAddressAvailable
    }

    override fun setLoadingVisibleStatus(isLoading: Boolean) {
        binding.pvLoader.isVisible = isLoading
    }

    override fun showAddressText(text: String) {
        binding.btnAccept.text = text
    }

    override fun showError(error: String) {
        binding.tvCurrentStatus.text = error
    }

    override fun setZoomButtonsState(zoomButtonsState: MapZoomButtonsState) {
        binding.btnZoomPlus.isEnabled = zoomButtonsState.plusEnabled
        binding.btnZoomMinus.isEnabled = zoomButtonsState.minusEnabled
    }

    override fun setCameraState(cameraState: CameraState) {
        val mapPoint = Point(cameraState.location.latitude, cameraState.location.longitude)
        // Tilt and azimuth are fixed at 0, so only the point and the zoom come from the state.
        val cameraPosition = CameraPosition(mapPoint, cameraState.zoom, 0f, 0f)
        val mapAnimation = Animation(Animation.Type.SMOOTH, cameraState.animationDuration)
        ErrorReporter.d("Setting camera state. Zoom: ${cameraState.zoom}, Position: ${cameraState.location}")
        // The callback is null, so nothing runs when the smooth move finishes.
        binding.mvMap.map.move(cameraPosition, mapAnimation, null)
    }

    companion object
}
