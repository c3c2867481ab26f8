/*
 * Defers creating the OkHttpClient until the first request, then hands every request to that
 * client.
 */
package ru.dalvoza.data.di.common

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpCallFactory(
  private val okHttpClient: dagger.Lazy<OkHttpClient>
) : Call.Factory {
  override fun newCall(request: Request): Call {
    return okHttpClient.get().newCall(request)
  }
}
