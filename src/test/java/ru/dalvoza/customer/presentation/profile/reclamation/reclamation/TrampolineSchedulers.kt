/*
 * before() makes the io and RxAndroid main-thread scheduler handlers return
 * Schedulers.trampoline(), so subscribeOn and observeOn run inline. after() resets both plugin
 * classes, which clears every handler they hold.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.ExternalResource

/** Runs RxSchedulers' io() and ui() work at once on the test thread; resets the plugins after the test. */
class TrampolineSchedulers : ExternalResource() {
    override fun before() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    override fun after() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}
