/*
 * Abstracts the background job: it starts an upload from a configuration and reports whether a job
 * is scheduled.
 */
package ru.dalvoza.analytics.domain

import io.reactivex.Completable
import io.reactivex.Single

interface DalvozaAnalyticsJobDataSource {
    fun startUpload(params: AnalyticsConfiguration): Completable
    fun hasScheduledJob(): Single<Boolean>
}
