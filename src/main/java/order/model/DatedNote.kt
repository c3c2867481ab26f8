package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDateTime

/**
 * One tracking step of a delivery: when it happened and what the carrier reported.
 */
@Parcelize
data class DatedNote(val date: LocalDateTime, val note: String) : Parcelable
