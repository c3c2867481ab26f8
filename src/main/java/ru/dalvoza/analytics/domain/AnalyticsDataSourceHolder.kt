/*
 * Wraps one AnalyticsDataSource in a holder that exposes it as dataSource.
 */
package ru.dalvoza.analytics.domain

class AnalyticsDataSourceHolder(val dataSource: AnalyticsDataSource)
