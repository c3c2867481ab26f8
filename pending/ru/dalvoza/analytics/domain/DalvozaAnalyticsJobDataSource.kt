package ru.dalvoza.analytics.domain

interface DalvozaAnalyticsJobDataSource {
    /**
     * Takes the whole configuration so the job can use its intervals and constraints.
     */
    fun startUpload(params: AnalyticsConfiguration): io.reactivex.internal.operators.completable.d_2
    fun getJobs(): io.reactivex.internal.operators.single.k_2<*>
}
