/*
 * Holds the settings for gathering, buffering and uploading analytics, with a default for every
 * field. Building an instance fails at once if either send interval is below its floor.
 */
package ru.dalvoza.analytics.domain

import androidx.work.Constraints
import org.threeten.bp.Duration

data class AnalyticsConfiguration(
    val analyticsGatheringEnabled: Boolean = true,
    val analyticsUploadEnabled: Boolean = true,
    val sendInterval: Duration = Duration.ofHours(2),
    val sendFlexInterval: Duration = Duration.ofMinutes(30),
    val databaseWriteBufferTimeout: Duration = Duration.ofSeconds(5),
    val uploadJobConstraintsConfiguration: (Constraints.Builder) -> Unit = {},
    val eventLimitPerRequest: Int = 25,
    val requestLimitPerWork: Int = 5,
    val minDelayBetweenOneWorkRequests: Duration = Duration.ofSeconds(5),
    val maxDelayBetweenOneWorkRequests: Duration = Duration.ofSeconds(10),
    val sendImmediately: Boolean = true,
    val sendImmediatelyBufferTimeout: Duration = Duration.ofSeconds(20)
) {
    init {
        // Checked in milliseconds: a sendInterval of Duration.ofMinutes(10) gives 600000 < 900000
        // and throws, while exactly 15 minutes passes. These floors equal the WorkManager minimums
        // for periodic work and flex.
        if (sendInterval.toMillis() < Duration.ofMinutes(15).toMillis()) {
            throw IllegalArgumentException("Minimal analytics send interval is 15 minutes")
        }
        if (sendFlexInterval.toMillis() < Duration.ofMinutes(5).toMillis()) {
            throw IllegalArgumentException("Minimal analytics send flexibility interval is 5 minutes")
        }
    }
}
