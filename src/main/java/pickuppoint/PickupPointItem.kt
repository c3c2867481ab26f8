/*
 * Sealed parcelable supertype implemented by PickupPoint and ShortPickupPoint, letting both be
 * handled as one type.
 */
package pickuppoint

import android.os.Parcelable

sealed interface PickupPointItem : Parcelable
