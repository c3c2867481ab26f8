/*
 * Plugs an OkHttp-backed URL loader into Glide, so image loads go through an OkHttpClient built
 * here with three timeouts each set from the same 15-second value, after network preparation has
 * run.
 */
package ru.dalvoza.presentation.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import k8.a_2
import kl.ApplicationInfoProvider
import okhttp3.OkHttpClient
import qj.c_2
import java.util.concurrent.TimeUnit

@GlideModule
class AppGlideModule : a_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        // The cast throws ClassCastException unless the given context implements
        // ApplicationInfoProvider.
        val info = (context as ApplicationInfoProvider).applicationInfo()
        val okhttpClient by lazy {
            OkHttpClient.Builder()
                .apply {
                    info.prepareNetwork()
                    z = c_2.b("timeout", 15L, TimeUnit.SECONDS)
                    A = c_2.b("timeout", 15L, TimeUnit.SECONDS)
                    y = c_2.b("timeout", 15L, TimeUnit.SECONDS)
                }
                .let(::OkHttpClient)
        }
        registry.j(OkHttpUrlLoader.Factory(okhttpClient))
    }
}
