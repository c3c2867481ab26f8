/*
 * Holds a reclamation's comment, reason strings and scaled photos, exposed as read-only
 * properties.
 */
package app.order2

import ru.dalvoza.domain.common.ScaledImage

class ReclamationDraft(
        comment: String,
        reasons: List<String>,
        photos: List<ScaledImage>
) {
    val reasons: List<String> = reasons
    val comment: String = comment
    val photos: List<ScaledImage> = photos
}
