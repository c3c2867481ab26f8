package ru.dalvoza.analytics.data

import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.single.SingleMap
import ru.dalvoza.analytics.SwitchMapper
import ru.dalvoza.analytics.data.work.RxWorkManager
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.analytics.domain.DalvozaAnalyticsJobDataSource

internal class DalvozaAnalyticsJobRepository(
    internal val workManager: WorkManager,
    private val workManagerRx: RxWorkManager
) : DalvozaAnalyticsJobDataSource {

    override fun hasScheduledJob(): SingleMap<List<WorkInfo>, Boolean> {
        return SingleMap(
            workManagerRx.getUploadWorkInfos(),
            SwitchMapper(2, DalvozaAnalyticsJobRepositoryHasScheduledJobClosure)
        )
    }

    override fun startUpload(configuration: AnalyticsConfiguration): CompletableFromAction {
        // The work is enqueued only when the completable is subscribed, not when this is called.
        return CompletableFromAction(AnalyticsWorkAction(0, configuration, this))
    }
}
