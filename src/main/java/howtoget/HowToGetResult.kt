/*
 * Carries the dialog's answer as a parcelable sealed type, so it can travel in a Bundle.
 */
package howtoget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.shop.Shop

/** The how-to-get-there dialog's answer (HowToGetFragment.result): make a route to the shop. */
sealed interface HowToGetResult : Parcelable {
    @Parcelize
    data class MakeRouteResult(val shop: Shop) : HowToGetResult
}
