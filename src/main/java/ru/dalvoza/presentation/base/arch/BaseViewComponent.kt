/*
 * Base view component that sends its events to any subscribed observer through a relay, and
 * exposes the context of the wrapped Android view group.
 */
package ru.dalvoza.presentation.base.arch

import android.content.Context
import android.view.ViewGroup
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.ObservableSource
import io.reactivex.Observer

abstract class BaseViewComponent<VM, E>(
        val androidView: ViewGroup
) : ViewComponent<VM, E>, ObservableSource<E> {

    val events: PublishRelay<E> = PublishRelay.create()
    @JvmField
    val context: Context = androidView.context

    override fun subscribe(observer: Observer<in E>) {
        events.subscribe(observer)
    }
}
