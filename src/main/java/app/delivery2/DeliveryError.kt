/*
 * Sealed Parcelable root for delivery errors, so DeliveryMethodState can hold one.
 */
package app.delivery2

import android.os.Parcelable

sealed class DeliveryError : Parcelable
