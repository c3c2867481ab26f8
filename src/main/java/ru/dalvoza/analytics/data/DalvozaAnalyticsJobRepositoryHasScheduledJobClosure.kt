/*
 * Exactly one entry that is neither cancelled nor failed means scheduled; none, or two or more,
 * give false.
 */
package ru.dalvoza.analytics.data

import androidx.work.WorkInfo

internal object DalvozaAnalyticsJobRepositoryHasScheduledJobClosure : (List<WorkInfo>) -> Boolean {
    override fun invoke(workInfos: List<WorkInfo>): Boolean {
        return workInfos
            .filter { it.state != WorkInfo.State.CANCELLED }
            .filter { it.state != WorkInfo.State.FAILED }
            .size == 1
    }
}
