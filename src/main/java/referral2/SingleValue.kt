/*
 * Parcelable holder of one string, whose toString labels it as Single.
 */
package referral2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleValue(
    val value: String
) : Parcelable {

    override fun toString(): String = "Single(value=$value)"
}
