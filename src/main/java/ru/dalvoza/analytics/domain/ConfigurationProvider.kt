/*
 * Supplies the analytics configuration asynchronously, as a Single of AnalyticsConfiguration.
 */
package ru.dalvoza.analytics.domain

import io.reactivex.Single

interface ConfigurationProvider {
    fun getConfiguration(): Single<AnalyticsConfiguration>
}
