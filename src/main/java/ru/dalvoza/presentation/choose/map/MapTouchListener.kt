package ru.dalvoza.presentation.choose.map

import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import androidx.core.view.MotionEventCompat

/**
 * Forwards every touch to the map view, toggling the camera listener's inputEnabled so it is true
 * only while a pointer gesture is in progress.
 */
class MapTouchListener(
    val fragment: AddressChooseMapFragment,
) : View.OnTouchListener {
    override fun onTouch(view: View?, ev: MotionEvent): Boolean {
        val cameraCallBinder = fragment.cameraListener
        // Non-pointer events leave the flag alone but are still forwarded. ACTION_MOVE and other
        // actions also leave it unchanged.
        if (MotionEventCompat.isFromSource(ev, InputDevice.SOURCE_CLASS_POINTER)) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> cameraCallBinder.inputEnabled = true
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> cameraCallBinder.inputEnabled = false
            }
        }
        return fragment.binding
            .mvMap
            .dispatchTouchEvent(ev)
    }
}
