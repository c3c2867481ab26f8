/*
 * Lets Retrofit service methods declared as returning Call<NetworkResult<X>> be served by
 * ResultCallAdapter, which passes X to the converter as the body type.
 */
package ru.dalvoza.data.network.callAdapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

internal class ResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null makes Retrofit ask the next registered factory, so other return types are
        // left alone.
        if (Call::class.java != getRawType(returnType)) {
            return null
        }
        check(returnType is ParameterizedType)
        val responseType = getParameterUpperBound(0, returnType)
        if (NetworkResult::class.java != getRawType(responseType)) {
            return null
        }
        check(responseType is ParameterizedType)
        val successBodyType = getParameterUpperBound(0, responseType)
        return ResultCallAdapter<Any>(successBodyType)
    }
}
