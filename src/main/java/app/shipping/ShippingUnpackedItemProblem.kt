/*
 * Parcelable record of an item problem (id, optional cancel reason, comment and image strings),
 * with the parceling code generated by Parcelize.
 */
package app.shipping

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.task.CancelReason

@Parcelize
data class ShippingUnpackedItemProblem(
    val uuid: String,
    val reason: CancelReason?,
    val comment: String,
    val images: List<String>
) : Parcelable
