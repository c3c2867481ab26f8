/*
 * Delivers every stored push through the notification dispatcher on the IO scheduler and tells a
 * callback whether all of them succeeded. Each push runs as a PushRemovalTask, and its failure is
 * caught per push and turned into false, so one bad push never stops the others. The active
 * subscription is kept so that cancel can stop a running send.
 */
package ru.dalvoza.presentation.notification.deferred

import android.content.Context
import appinfo.ApplicationInfo
import crashreport.CrashReporter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.push.NotificationDispatcher as PushHandler
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.notification.handler.LoadImageException

class PushQueueSender(
    context: Context,
    private val rxSchedulers: RxSchedulers,
    val pushHandler: PushHandler,
    private val crashReporter: CrashReporter,
    private val applicationInfo: ApplicationInfo
) {

    val queue: PushDataQueue = PushDataQueue(context)
    /**
     * Non-null only while a send is running; cleared when it terminates or is cancelled.
     */
    private var subscription: Disposable? = null

    fun send(sendCallback: SendCallback): Boolean {
        val pendingPushes = queue.pendingPushes
        // With nothing to send, no work starts and the callback is never called.
        if (pendingPushes.isEmpty()) {
            return false
        }
        val subscription = Observable.fromIterable(pendingPushes)
            .subscribeOn(rxSchedulers.io())
            .flatMap { push ->
                Completable.fromCallable(PushRemovalTask(this, push))
                    .doOnError { throwable ->
                        if (throwable is LoadImageException) {
                            push.id?.let {
                                queue.incrementErrorCount(it)
                            }
                        }
                        applicationInfo.logError()
                        if (throwable !is LoadImageException) {
                            crashReporter.recordException(PushProcessingErrorException(throwable))
                        }
                    }
                    .andThen(Observable.just(true))
                    .onErrorReturn { false }
            }
            .collectInto(mutableListOf<Boolean>()) { acc, i -> acc.add(i) }
            .doAfterTerminate { this.subscription = null }
            .subscribe({ successRemovePushes ->

                //Если все уведомления выведены, то завершить работу job
                if (successRemovePushes.all { it }) {
                    sendCallback.onSuccess()
                } else {
                    sendCallback.onError()
                }
            }, {
                sendCallback.onError()
                applicationInfo.logError()
                if (it is LoadImageException) return@subscribe
                crashReporter.recordException(PushProcessingErrorException(it))
            })
        this.subscription = subscription
        return true
    }

    fun cancel(): Boolean {
        // Disposing stops the callbacks, so jobFinished is not called for a cancelled send.
        subscription?.dispose()
        val wasRunning = subscription != null
        subscription = null
        return wasRunning
    }

    interface SendCallback {
        fun onSuccess()
        fun onError()
    }
}
