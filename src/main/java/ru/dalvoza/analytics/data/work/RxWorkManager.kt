/*
 * Wraps WorkManager's blocking query for the unique work "analytics_upload_work" in an RxJava
 * Single that runs on its own single-thread executor.
 */
package ru.dalvoza.analytics.data.work

import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.schedulers.ExecutorScheduler
import java.util.concurrent.Executors

class RxWorkManager(
    private val workManager: WorkManager
) {

    /**
     * The executor is created on the first call that needs the scheduler, and its single thread
     * runs these queries one at a time.
     */
    private val scheduler by lazy {
        val executor = Executors.newSingleThreadExecutor()
        ExecutorScheduler(executor, false)
    }

    /**
     * get() blocks until WorkManager's future completes, and subscribeOn moves that wait off the
     * subscriber's thread.
     */
    fun getWorkInfosForUniqueWork() = SingleCreate(
        SingleOnSubscribe<List<WorkInfo>> { it.onSuccess(workManager.getWorkInfosForUniqueWork("analytics_upload_work").get()) }
    ).subscribeOn(scheduler)
}
