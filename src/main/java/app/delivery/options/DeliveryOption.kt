/*
 * Defines three singleton delivery choices that can pass through an Android Parcel. On write each
 * object puts one int marker into the parcel. On read its CREATOR consumes that int and returns
 * the same singleton instance. The marker is 1 for all three objects, so which object comes back
 * depends only on which CREATOR reads it.
 */
package app.delivery.options

import android.os.Parcel
import android.os.Parcelable

sealed interface DeliveryOption : Parcelable {

    object StandardOption : DeliveryOption {
        @JvmField
        val CREATOR: Parcelable.Creator<StandardOption> = object : Parcelable.Creator<StandardOption> {
            override fun createFromParcel(parcel: Parcel): StandardOption {
                // The value is read only to move the parcel position past the marker that
                // writeToParcel wrote, and then it is ignored.
                parcel.readInt()
                return StandardOption
            }

            override fun newArray(size: Int): Array<StandardOption?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes exactly one int, matching the single readInt in createFromParcel so later
            // fields in the parcel stay aligned.
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            // 0 reports that no file descriptors are written.
            return 0
        }
    }

    object PickupOption : DeliveryOption {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupOption> = object : Parcelable.Creator<PickupOption> {
            override fun createFromParcel(parcel: Parcel): PickupOption {
                parcel.readInt()
                return PickupOption
            }

            override fun newArray(size: Int): Array<PickupOption?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    object ExpressOption : DeliveryOption {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpressOption> = object : Parcelable.Creator<ExpressOption> {
            override fun createFromParcel(parcel: Parcel): ExpressOption {
                parcel.readInt()
                return ExpressOption
            }

            override fun newArray(size: Int): Array<ExpressOption?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
