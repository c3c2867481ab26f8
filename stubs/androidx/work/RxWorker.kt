/*
 * Stand-in for RxWorker of androidx.work:work-rxjava2, which Maven Central does not serve: a worker
 * whose work is a Single, subscribed on the worker's background executor; its answer or its error
 * completes the worker's future, and stopping the worker disposes of it.
 */
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class RxWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {

    @Volatile
    private var subscription: Disposable? = null

    abstract fun createWork(): Single<Result>

    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        // The library's RxWorker also disposes the work when the returned future is cancelled;
        // this stub does not.
        subscription = createWork()
            .subscribeOn(Schedulers.from(backgroundExecutor))
            .subscribe({ future.set(it) }, { future.setException(it) })
        return future
    }

    override fun onStopped() {
        subscription?.dispose()
    }
}
