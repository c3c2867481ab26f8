/*
 * Connects a UiAwareService to a UI component only while that component is resumed. onResume
 * installs requestHandler on the service and onPause clears it. The handler packs the component id
 * and each local request id into one request id, then passes the request to the subclass's
 * sendRequest. extractRequestId unpacks ids that come back, and handleResponse matches them
 * against the service's pending requests.
 */
package ru.dalvoza.uiaware.presentation

import android.content.IntentSender
import androidx.lifecycle.LifecycleOwner
import store.SharedStore
import requestentry.KeyedRequest
import uiawareservice.UiAwareService

abstract class BaseUiAwareServiceClient<Request, Response>(
    val service: UiAwareService<Request, Response, *>,
    val componentIdStorage: SharedStore
) : androidx.lifecycle.DefaultLifecycleObserver {

    /**
     * Read from the shared store, keyed by this instance, on first use only; later calls reuse
     * that value.
     */
    val componentId by lazy {
        componentIdStorage.getId(this)
    }

    protected val requestHandler: (KeyedRequest<Int, Request>) -> Unit = { (localRequestId, request) ->
        try {
            // upper bits carry the component id, the lower 6 bits the local request id
            val requestId = (componentId shl 6) xor localRequestId
            sendRequest(requestId, localRequestId, request)
        } catch (e: Exception) {
            // When sending throws, the pending entry is dropped and its callback receives the
            // error, so the request does not wait forever.
            service.pendingRequests.remove(localRequestId)?.let { pendingRequest ->
                pendingRequest.callback.onError(e)
            }
        }
    }

    @Throws(IntentSender.SendIntentException::class)
    protected abstract fun sendRequest(requestId: Int, localRequestId: Int, request: Request)

    fun extractRequestId(id: Int): Int? {
        // For 197: (197 and 0xFFC0) shr 6 = 3, which matches componentId, and 197 and 0x3f = 5; an
        // id from another component yields null.
        return if (((id and 0xFFC0) shr 6) ==  componentId) {
            // 0x3f == 0b111111
            id and 0x3f
        } else {
            null
        }
    }
    fun handleResponse(requestId: Int, response: Response) {
        service.logger.e("Got response for request with id $requestId: $response")
        // Removing the entry means a second response for the same id is only logged.
        val pendingRequest = service.pendingRequests.remove(requestId)
        if (pendingRequest == null) {
            service.logger.e("There's no request info for request with id $requestId")
        } else {
            service.logger.e("Handling response for request with id $requestId")
            service.deliverResponse(response, pendingRequest.request, pendingRequest.callback)
        }
    }

    final override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        service.logger.e("Detaching request handler")
        service.requestHandler = null
    }

    final override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        val newHandler = requestHandler
        // Throws IllegalStateException if a handler is still attached, for example when an earlier
        // client never reached onPause.
        check(service.requestHandler == null) {
            "Request handler already set"
        }
        service.logger.e("Attaching request handler")
        service.requestHandler = newHandler
        service.attachRequestHandler(newHandler)
    }
}
