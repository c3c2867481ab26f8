/*
 * Carries a device name and address as a Parcelable. The name is written before the address, and
 * the creator must read them in that same order.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class BluetoothDeviceView(
        val name: String,
        val address: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(address)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BluetoothDeviceView> = object : Parcelable.Creator<BluetoothDeviceView> {
            // Both reads assert non-null, so a parcel carrying a null name or address throws here
            // instead of returning a view.
            override fun createFromParcel(source: Parcel): BluetoothDeviceView = BluetoothDeviceView(
                    source.readString()!!,
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<BluetoothDeviceView?> = arrayOfNulls(size)
        }
    }
}
