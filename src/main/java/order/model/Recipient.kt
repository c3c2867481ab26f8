package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The courier who brings a delivery.
 */
@Parcelize
data class Recipient(val firstName: String, val lastName: String, val phone: String) : Parcelable
