/*
 * Ties a CompositeDisposable to a Lifecycle: ON_CREATE installs a fresh container, and ON_DESTROY
 * disposes everything in it. The observer is registered in the constructor.
 */
package app.ui.decoration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import ru.dalvoza.core.rx.RxSchedulers

internal class LifecycleScheduler(lifecycle: Lifecycle, val rxScheduler: RxSchedulers, recyclerView: RecyclerView) {

    private var disposables = CompositeDisposable()

    init {
        lifecycle.addObserver(LifecycleObserver())
    }

    inner class LifecycleObserver : androidx.lifecycle.LifecycleObserver {
        @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
        fun start() {
            // The container is replaced rather than cleared because a disposed CompositeDisposable
            // immediately disposes anything added to it later.
            disposables = CompositeDisposable()
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
        fun stop() {
            disposables.dispose()
        }

    }

}
