/*
 * Parcelable value carrying an IntentSender, an optional fill-in Intent and two flag ints.
 * writeToParcel and CREATOR.createFromParcel must use the same field order: sender, fill-in
 * intent, mask, values.
 */
package app.activityresult

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable holder of an [android.content.IntentSender] together with an optional
 * fill-in [Intent] and its flags.
 */
@SuppressLint("BanParcelableUsage")
class IntentSenderRequest internal constructor(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int,
) : Parcelable {

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this order requires the same change in createFromParcel. A null fillInIntent is
     * written as a null parcelable entry.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<IntentSenderRequest> {

            override fun createFromParcel(inParcel: Parcel) : IntentSenderRequest {
                // The !! throws if the sender reads back null, while the fill-in intent may
                // legitimately be null.
                return IntentSenderRequest(
                    inParcel.readParcelable(IntentSender::class.java.classLoader)!!,
                    inParcel.readParcelable(Intent::class.java.classLoader),
                    inParcel.readInt(),
                    inParcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<IntentSenderRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
