/*
 * Runs one of six tasks as a Callable, selected by a, with b holding the single input object that
 * the task casts to. The tasks refresh a cached host name, build and start an analytics upload,
 * read the selected region, compress a captured media file, compute the remaining change-email
 * wait, and build a page of sample products. Any a above 4 falls to the sample-products case.
 */
package io.sentry

import analyticsdi.AnalyticsComponent
import analyticsdi.AnalyticsModule
import analyticsdi.DaggerAnalyticsComponent
import app.catalog.DelayedParamsUseCase
import io.reactivex.Single
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import ru.dalvoza.analytics.DalvozaAnalytics
import ru.dalvoza.analytics.data.work.AnalyticsUploadWorker
import ru.dalvoza.data.auth.AuthRepository
import ru.dalvoza.data.device.MediaFilePicker
import ru.dalvoza.data.profile.ProfileRepository
import ru.dalvoza.domain.CompletableOperator
import ru.dalvoza.domain.auth.RegionNotSelectException
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.SampleProducts
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.profile.ChangeEmailTimeout
import ru.dalvoza.presentation.model.PresentationModelModule

class u_2(
    @JvmField val b: Any?,
    @JvmField val a: Int
) : Callable<Any?> {

    override fun call(): Any? {
        return when(a) {
            0 -> {
                val cache = b as v_2
                try {
                    // Only a successful lookup reaches the next line, so a failure leaves both the
                    // host name and its expiry as they were.
                    cache.b = cache.e.call().canonicalHostName
                    // The expiry is now plus a, in the same milliseconds; a = 60000 set at time t
                    // makes c equal t + 60000.
                    cache.c = System.currentTimeMillis() + cache.a
                } finally {
                    // The flag is cleared in finally, so it is false after this call whether the
                    // lookup succeeded or threw.
                    cache.d.set(false)
                }
                null
            }
            1 -> {
                val worker = b as AnalyticsUploadWorker
                // creates the analytics component on first use
                if (AnalyticsComponent.Companion.INSTANCE == null) {
                    val dependencies = DalvozaAnalytics.getDependencies()
                    val analyticsModule = AnalyticsModule()
                    val presentationModelModule = PresentationModelModule()
                    val configModule = io.sentry.config.b_2()
                    AnalyticsComponent.Companion.INSTANCE = DaggerAnalyticsComponent(
                        analyticsModule,
                        presentationModelModule,
                        configModule,
                        dependencies
                    )
                }
                // The cast assumes the stored instance is the Dagger implementation built above;
                // any other type throws ClassCastException.
                val component = AnalyticsComponent.Companion.INSTANCE as DaggerAnalyticsComponent
                val uploadDependency = component.analyticsDependencies.uploadDependency()
                io.sentry.config.b_2.h(uploadDependency)
                worker.uploadDependency = uploadDependency
                // andThen switches to the Single only after uploadEvents completes, so an upload
                // error reaches the subscriber instead of the value.
                val completable = component.uploadEvents()
                    .b(CompletableOperator)
                    .andThen(Single.just(androidx.work.k_2.a_2.c_2()))
                io.reactivex.internal.operators.single.l_2(
                    completable,
                    androidx.media3.exoplayer.s_2(worker, 1),
                    null
                )
            }
            // Returns the stored region, throwing RegionNotSelectException when none is stored.
            2 -> {
                (b as AuthRepository).regionStorage.getRegion() ?: throw RegionNotSelectException()
            }
            3 -> {
                (b as MediaFilePicker).compressCapturedFile()
            }
            4 -> {
                val repository = b as ProfileRepository
                // The stored value is an end time in milliseconds; with end = now + 90500 this
                // gives 90500 ms, which toSeconds truncates to 90, and a past or missing end is
                // clamped to 0.
                val remaining = maxOf(0L, repository.preferences.getLong("ru.dalvoza.CHANGE_EMAIL_TIMEOUT", 0L) - System.currentTimeMillis())
                ChangeEmailTimeout(TimeUnit.MILLISECONDS.toSeconds(remaining))
            }
            else -> {
                val params = b as DelayedParamsUseCase.DelayParams
                // Only delay 1 yields four sample products; any other delay yields an empty page
                // with size 0.
                val products: List<Product> = if (params.delay == 1) {
                    listOf(SampleProducts.createSampleProduct(), SampleProducts.createSampleProduct(), SampleProducts.createSampleProduct(), SampleProducts.createSampleProduct())
                } else {
                    emptyList()
                }
                Page(products, products.size)
            }
        }
    }
}
