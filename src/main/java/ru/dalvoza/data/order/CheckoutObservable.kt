/*
 * Runs a reclamation upload as a cold Observable. Subscribing builds an UploadRequest whose
 * listener pushes whole-percent progress into the same emitter as Outcome.Failure values. It then
 * blocks on the prepared network call, parses the body with Gson, and emits one Outcome.Success
 * before completing. Any exception along the way ends the stream through onError.
 */
package ru.dalvoza.data.order

import com.google.gson.Gson
import okhttp3.ResponseBody
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import ru.dalvoza.data.network.UploadRequest
import ru.dalvoza.domain.common.Outcome

internal class CheckoutObservable<T>(
    private val request: ReclamationRequestBody,
    private val repository: OrderRepository
) : ObservableOnSubscribe<Outcome<ReclamationResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Outcome<ReclamationResponse>>) {
        try {
            val progressListener = CheckoutProgressListener(emitter)
            val uploadRequest = UploadRequest(request, progressListener)
            val progressCall = repository.network.prepareRequest(
                repository.orderApi.createReclamation(uploadRequest)
            )


            // blockingGet holds the subscribing thread until the upload finishes, so progress
            // events arrive before the success value.
            val resp = progressCall.blockingGet() as ResponseBody
            val response = Gson().fromJson(resp.string(), ReclamationResponse::class.java)

            emitter.onNext(Outcome.Success(response))
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    class CheckoutProgressListener(
        private val emitter: ObservableEmitter<Outcome<ReclamationResponse>>
    ) : UploadRequest.ProgressListener {
        /**
         * Starts at -1 so the first callback, even at 0%, always emits.
         */
        private var lastPercent = -1

        // Emits only when the whole percentage changes.
        override fun onProgress(current: Long, total: Long) {
            // Truncates the percentage: 1499 of 3000 bytes gives 49.96, so 49. With total 0 the
            // double division gives NaN or Infinity before toInt.
            val progress = (current * 100.0 / total).toInt()
            if (lastPercent != progress) {
                emitter.onNext(Outcome.Failure(progress))
                lastPercent = progress
            }
        }
    }
}
