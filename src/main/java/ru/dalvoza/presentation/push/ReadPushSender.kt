/*
 * Queues the ids of read push notifications in private shared preferences and reports them through
 * the use case. send adds an id under a lock, then calls sendInternal. sendInternal reports every
 * queued id on the io scheduler and removes each one after its report completes. Other failures
 * are discarded by the empty error handler, so those ids stay queued for a later call. The
 * volatile flag skips starting a run while one is in progress.
 */
package ru.dalvoza.presentation.push

import android.content.Context
import io.reactivex.Observable
import app.notification.PushNotificationUseCase
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException

class ReadPushSender(
        context: Context,
        private val rxSchedulers: RxSchedulers,
        private val readPush: PushNotificationUseCase
) {

  internal val prefs = context.getSharedPreferences("read_push_sender", Context.MODE_PRIVATE)

  @Volatile
  private var sending = false

  internal fun sendInternal() {
    if (!sending) {
      val pushIds = prefs.getStringSet(KEY_PUSH_IDS, null) ?: emptySet()
      if (pushIds.isNotEmpty()) {
        Observable.fromIterable(pushIds)
            .subscribeOn(rxSchedulers.io())
            .flatMapCompletable {
              readPush
                  .produce(PushNotificationUseCase.Params(it))
                  .onErrorComplete { throwable -> throwable is NotFoundException }
                  .doOnComplete(PushIdRemover(this, it))
            }
            .doOnSubscribe { sending = true }
            .doAfterTerminate { sending = false }
            .subscribe({}, {})
      }
    }
  }

  fun send(pushId: String) {
    synchronized(this) {
      val pushIds = (prefs.getStringSet(KEY_PUSH_IDS, null) ?: emptySet()).toMutableSet()
      pushIds.add(pushId)
      prefs.edit().putStringSet(KEY_PUSH_IDS, pushIds).apply()
    }
    sendInternal()
  }

  companion object {

    internal const val KEY_PUSH_IDS = "push_ids"
  }
  
}
