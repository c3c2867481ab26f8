/*
 * Connects callers that need an answer from a screen with whatever screen is attached. request
 * stores the caller's emitter under a free id, then hands the request to requestHandler or queues
 * the id, and attachRequestHandler later sends the queued ids. The screen answers through
 * deliverResponse, and toResult turns the answer into the caller's result. pendingRequests and
 * unsentRequests are plain, unsynchronized collections; request's body runs on the main thread
 * through subscribeOn.
 */
package uiawareservice

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import requestentry.KeyedRequest
import timber.log.Timber

/**
 * A service whose requests need a screen (a system dialog, an alert, a resolution activity).
 * Each request gets a local id (0..63) and waits in [pendingRequests] until the resumed screen's
 * client answers it; requests made while no screen is attached are sent once one attaches.
 */
abstract class UiAwareService<Request, Response, Result> {

    /**
     * Pairs a request with the emitter of the caller waiting for it, so an answer can be routed
     * back by id.
     */
    class PendingRequest<Request, Response>(
        val request: Request,
        val callback: SingleEmitter<Response>
    )

    /**
     * A getter, so each read tags a Timber tree with the concrete subclass's simple name.
     */
    val logger: Timber.Tree
        get() = Timber.tag(javaClass.simpleName)

    /**
     * Insertion-ordered map keyed by local id. An id becomes free for reuse once its entry is
     * gone, which the cancellable does when the subscriber disposes.
     */
    val pendingRequests: MutableMap<Int, PendingRequest<Request, Response>> = LinkedHashMap()

    /**
     * Set from outside. While it is null, new requests are queued in unsentRequests;
     * attachRequestHandler does not set this field itself.
     */
    var requestHandler: ((KeyedRequest<Int, Request>) -> Unit)? = null

    /**
     * Ids of the requests that arrived with no handler, in arrival order, so they are sent
     * first-in first-out.
     */
    private val unsentRequests = ArrayDeque<Int>()

    /**
     * Hands the screen's answer to the waiting request.
     */
    open fun deliverResponse(response: Response, request: Request, callback: SingleEmitter<Response>) {
        // requireNotNull throws IllegalArgumentException on a null response before the emitter is
        // reached.
        callback.onSuccess(requireNotNull(response))
    }

    /**
     * What the service's callers get for the screen's answer to [request].
     */
    protected abstract fun toResult(response: Response, request: Request): Result

    /**
     * Sends the requests that waited for a screen to the newly attached [handler].
     */
    fun attachRequestHandler(handler: (KeyedRequest<Int, Request>) -> Unit) {
        // Drains the whole queue in order; an id whose pending entry is already gone is skipped
        // rather than sent.
        while (unsentRequests.isNotEmpty()) {
            val id = unsentRequests.removeFirst()
            val pendingRequest = pendingRequests[id] ?: continue
            handler(KeyedRequest(id, pendingRequest.request))
        }
    }

    /**
     * The map to toResult runs after the screen answers and gets the original request too, so an
     * implementation sees both.
     */
    protected fun request(request: Request): Single<Result> = Single.create<Response> { emitter ->
        val id = (0 until MAX_PENDING_REQUESTS).firstOrNull { it !in pendingRequests }
        // Ids are tried from 0 upward, so the lowest free id is reused: with 0 and 2 pending, the
        // next request gets 1, and with all 64 taken the caller gets an error.
        if (id == null) {
            emitter.onError(IllegalStateException("Too many pending requests"))
            return@create
        }
        // Stored before the handler is called, so an answer that arrives during that call finds
        // its emitter.
        pendingRequests[id] = PendingRequest(request, emitter)
        // Disposing the subscriber frees the id and drops it from the queue, so a cancelled
        // request is never sent later.
        emitter.setCancellable {
            pendingRequests.remove(id)
            unsentRequests.remove(id)
        }
        // Read once into a local, so the null check and the call use the same handler.
        val handler = requestHandler
        if (handler == null) {
            logger.d("No screen attached, request $id waits")
            unsentRequests.addLast(id)
        } else {
            handler(KeyedRequest(id, request))
        }
    }.subscribeOn(AndroidSchedulers.mainThread()).map { response -> toResult(response, request) }

    private companion object {
        // local ids fill the lower 6 bits of a request code
        const val MAX_PENDING_REQUESTS = 64
    }
}
