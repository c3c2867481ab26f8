/*
 * Presenter contract: consumes events, emits view models, has start and stop.
 */
package ru.dalvoza.presentation.base.arch

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

interface Presenter<E, VM> : Consumer<E>, ObservableSource<VM> {
    fun start()
    fun stop()
}
