/*
 * Supplies the upload worker's single use case; an implementer decides whether each call gives a
 * new instance.
 */
package upload.dependency

import ru.dalvoza.analytics.domain.UploadAnalyticsAndEraseLocalEvents

/** What the analytics upload worker uploads with: the use case that uploads the stored events and erases them. */
interface UploadDependency {
    fun uploadAnalyticsAndEraseLocalEvents(): UploadAnalyticsAndEraseLocalEvents
}
