/*
 * Hands out the Rx schedulers through one object that can be passed to the code that builds
 * chains. Each method returns the library's shared scheduler, not a new one.
 */
package ru.dalvoza.core.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers that the app's Rx chains subscribe and observe on: [io] for blocking work
 * (network, disk), [computation] for CPU work, [ui] for the Android main thread.
 */
class RxSchedulers {

    fun io(): Scheduler = Schedulers.io()

    fun computation(): Scheduler = Schedulers.computation()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
