package ru.dalvoza.analytics.data.work

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDefer
import ru.dalvoza.domain.SharedInstanceHolder
import upload.dependency.UploadDependency

class AnalyticsUploadWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : RxWorker(context, workerParameters) {
    /**
     * Must be assigned before the work runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uploadDependency: UploadDependency

    override fun createWork(): Single<Result> {
        // The actual work is built lazily on subscription: the stored events are uploaded and erased.
        return SingleDefer { uploadDependency.uploadAnalyticsAndEraseLocalEvents().execute(SharedInstanceHolder).toSingleDefault(Result.success()) }
    }
}
