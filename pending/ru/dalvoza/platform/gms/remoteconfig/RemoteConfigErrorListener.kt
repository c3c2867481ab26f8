package ru.dalvoza.platform.gms.remoteconfig

import com.google.android.gms.tasks.OnFailureListener
import yh.w_2

class RemoteConfigErrorListener(private val publisher: w_2<*>) : OnFailureListener {

    override fun onFailure(error: Exception) {
        // Skipped once the publisher reports itself done, so a late failure never signals an error
        // after termination.
        if (!publisher.d()) {
            publisher.onError(error)
        }
    }

}
