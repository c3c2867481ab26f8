/*
 * Parcelable referral link: optional link id, resource type, optional resource id and named
 * parcelable parameters.
 */
package referral2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.referral.ReferralLinkResourceType

@Parcelize
data class ReferralLink(
    val linkId: String?,
    val type: ReferralLinkResourceType,
    val resourceId: String? = null,
    val params: Map<String, Parcelable?>
) : Parcelable
