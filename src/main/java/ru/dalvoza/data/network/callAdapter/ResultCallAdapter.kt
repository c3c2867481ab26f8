/*
 * Tells Retrofit to decode bodies as the given success type and wraps each created call in
 * ResultCall.
 */
package ru.dalvoza.data.network.callAdapter

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

internal class ResultCallAdapter<T : Any>(
    private val successType: Type
) : CallAdapter<T, Call<NetworkResult<T>>> {

    override fun responseType() =
        successType

    override fun adapt(call: Call<T>) =
        ResultCall(call)
}
