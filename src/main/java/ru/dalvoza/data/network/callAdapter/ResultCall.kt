/*
 * Wraps a Retrofit call so that asynchronous requests are never reported through onFailure: each
 * reply or failure becomes a NetworkResult inside a successful Response. ResultCall forwards
 * request, cancel and state queries to the delegate, while ResultCallback maps the delegate's
 * outcome and reports it on behalf of the wrapper. Only enqueue is usable, because execute throws.
 */
package ru.dalvoza.data.network.callAdapter

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResultCall<T : Any>(
    private val delegate: Call<T>
) : Call<NetworkResult<T>> {

    override fun enqueue(callback: Callback<NetworkResult<T>>) {
        delegate.enqueue(ResultCallback(callback, this))
    }

    override fun clone() =
        ResultCall(delegate.clone())

    override fun execute(): Response<NetworkResult<T>> {
        throw UnsupportedOperationException("ResponseCall does not support execute.")
    }

    override fun request(): Request =
        delegate.request()

    override fun isExecuted() =
        delegate.isExecuted

    override fun isCanceled() =
        delegate.isCanceled

    override fun timeout(): Timeout =
        delegate.timeout()

    override fun cancel() {
        delegate.cancel()
    }

    class ResultCallback<V : Any>(
        private val callback: Callback<NetworkResult<V>>,
        private val resultCall: Call<NetworkResult<V>>
    ) : Callback<V> {
        override fun onResponse(call: Call<V>, response: Response<V>) {
            val result = when {
                response.isSuccessful -> {
                    // A 2xx reply with a null body, such as a 204, becomes ApiError(500, "No
                    // response body.").
                    response.body()?.let { NetworkResult.Success(it) }
                        ?: NetworkResult.ApiError(500, "No response body.")
                }
                else -> NetworkResult.ApiError(response.code(), response.errorBody()?.string())
            }
            // Because the result is wrapped in Response.success, callers always receive
            // onResponse, and the real outcome is carried in the body.
            callback.onResponse(resultCall, Response.success(result))
        }

        override fun onFailure(call: Call<V>, throwable: Throwable) {
            callback.onResponse(
                resultCall,
                Response.success(NetworkResult.NetworkError(throwable))
            )
            call.cancel()
        }
    }
}
