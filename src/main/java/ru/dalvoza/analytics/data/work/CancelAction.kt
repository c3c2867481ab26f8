package ru.dalvoza.analytics.data.work

import io.reactivex.functions.Cancellable
import com.android.installreferrer.api.InstallReferrerClient
import java.util.concurrent.Future

// Cancels the target: method 0 cancels a future, any other value ends a referrer connection.
class CancelAction(
    private val target: Any,
    private val method: Int,
) : Cancellable {

    /**
     * The cast follows method, so a target of the wrong type throws ClassCastException here.
     */
    override fun cancel() {
        when (method) {
            // Passing true interrupts the future's thread if it is already running.
            0 -> {
                (target as Future<*>).cancel(true)
            }
            else -> {
                (target as InstallReferrerClient).endConnection()
            }
        }
    }
}
