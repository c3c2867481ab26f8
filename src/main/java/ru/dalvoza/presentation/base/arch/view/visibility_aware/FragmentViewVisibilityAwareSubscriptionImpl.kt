/*
 * Delivers each subscribed observable's values on the UI scheduler only while the fragment is not
 * hidden. While the fragment is hidden, it keeps the latest value for each subscription and
 * delivers it when visibility returns. Construction registers the object as a lifecycle observer.
 * ON_CREATE starts watching the hidden state, and ON_DESTROY disposes all subscriptions and
 * unregisters the observer.
 */
package ru.dalvoza.presentation.base.arch.view.visibility_aware

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.base.HiddenLifecycleObservable
import ru.dalvoza.presentation.base.HiddenStateSource
import java.util.concurrent.CopyOnWriteArrayList

class FragmentViewVisibilityAwareSubscriptionImpl(
        val rxSchedulers: RxSchedulers,
        val hiddenLifecycle: HiddenStateSource,
        val lifecycle: Lifecycle
) : VisibilityAwareSubscription, LifecycleObserver {

    val disposables = CompositeDisposable()
    var visible: Boolean = true
    /**
     * A copy-on-write list lets subscriptions add or remove holders while start's handler is
     * iterating over them.
     */
    val listeners = CopyOnWriteArrayList<ListenerHolder<Any>>()

    @Suppress("UNCHECKED_CAST")
    private fun<T> ListenerHolder<T>.coerce() = this as ListenerHolder<Any>

    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun start() {
        val disposable = Observable.create(HiddenLifecycleObservable(hiddenLifecycle))
                .observeOn(rxSchedulers.ui())
                .subscribe {
                    // visible is the negation of the emitted value; when the fragment becomes
                    // visible, each held value is delivered once and then cleared.
                    visible = !it.value
                    if (visible) {
                        listeners.forEach {
                            val value = it.value ?: return@forEach
                            it.onValueChanged(value)
                            it.value = null
                        }
                    }
                }
        disposables.add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun stop() {
        // Disposing rather than clearing means any subscription added after destroy is disposed at
        // once.
        disposables.dispose()
        lifecycle.removeObserver(this)
    }

    override fun <T> subscribeWhileVisible(observable: Observable<T>, onValueChanged: (T) -> Unit) {
        val listenerHolder = ListenerHolder(onValueChanged)

        val disposable = observable.observeOn(rxSchedulers.ui())
                .doOnSubscribe { listeners.add(listenerHolder.coerce()) }
                .doAfterTerminate { listeners.remove(listenerHolder.coerce()) }
                .subscribe {
                    if (visible ) {
                        listenerHolder.onValueChanged(it)
                        listenerHolder.value = null
                    }
                    else {
                        // While hidden, only the latest value is kept and earlier ones are
                        // overwritten; for example, values 1, 2 and 3 arriving while hidden
                        // deliver only 3.
                        listenerHolder.value = it
                    }
                }
        disposables.add(disposable)
    }

    class ListenerHolder<T>(
        val onValueChanged: (T) -> Unit
    ) {
        var value: T? = null
    }
}
