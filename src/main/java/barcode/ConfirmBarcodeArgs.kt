/*
 * Bundles a barcode, an optional warning and a button label into one Parcelable value.
 * writeToParcel stores the three strings in a fixed order, and the creator reads them back in that
 * same order, so reordering either side would put values into the wrong fields.
 */
package barcode

import android.os.Parcel
import android.os.Parcelable

data class ConfirmBarcodeArgs(
    val barcode: String,
    val warning: String?,
    val buttonText: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(barcode)
        out.writeString(warning)
        out.writeString(buttonText)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ConfirmBarcodeArgs> = ConfirmBarcodeArgsCreator()
    }

    class ConfirmBarcodeArgsCreator : Parcelable.Creator<ConfirmBarcodeArgs> {

        override fun createFromParcel(parcel: Parcel): ConfirmBarcodeArgs {
            // Only warning may come back null; a null barcode or buttonText at its position throws
            // through !!.
            return ConfirmBarcodeArgs(
                barcode = parcel.readString()!!,
                warning = parcel.readString(),
                buttonText = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConfirmBarcodeArgs?> {
            return arrayOfNulls(size)
        }

    }

}
