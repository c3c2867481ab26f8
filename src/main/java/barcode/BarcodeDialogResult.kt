/*
 * Defines a closed set of two parcelable results, Confirm and Cancel, each carrying one barcode
 * string. Each case writes that string as its only parcel field, and its nested creator reads
 * exactly one string back, so the writer and the reader must stay in step.
 */
package barcode

import android.os.Parcel
import android.os.Parcelable

sealed interface BarcodeDialogResult : Parcelable {

    data class Confirm(val barcode: String) : BarcodeDialogResult {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(barcode)
        }

        companion object {

            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<Confirm> = ConfirmCreator()
        }

        class ConfirmCreator : Parcelable.Creator<Confirm> {

            override fun createFromParcel(parcel: Parcel): Confirm {
                // The !! throws if a null string sits at this position; writeToParcel only ever
                // writes the non-null barcode.
                return Confirm(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Confirm?> {
                return arrayOfNulls(size)
            }

        }

    }

    /**
     * Uses the same one-string layout as Confirm; being a separate type lets a when over the
     * sealed interface tell the two outcomes apart.
     */
    data class Cancel(val barcode: String) : BarcodeDialogResult {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(barcode)
        }

        companion object {

            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<Cancel> = CancelCreator()
        }

        class CancelCreator : Parcelable.Creator<Cancel> {

            override fun createFromParcel(parcel: Parcel): Cancel {
                return Cancel(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }

        }

    }

}
