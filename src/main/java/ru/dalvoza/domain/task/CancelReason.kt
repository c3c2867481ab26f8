/*
 * Implements Parcelable by hand for a problem reason; writeToParcel and CREATOR keep one field
 * order. asViews keeps only the CancelReason items of a mixed list and drops anything else without
 * error.
 */
package ru.dalvoza.domain.task

import android.os.Parcel
import android.os.Parcelable

/**
 * A reason an employee gives for a task problem (cancelled, damaged or missing product), as the
 * server lists it; the problem screens show and hand on the same object.
 */
data class CancelReason(
    val id: String,
    val name: String,
    val state: State?,
    val isCommentRequired: Boolean,
    val isImageRequired: Boolean,
) : Parcelable {

    enum class State { DONE, DAMAGED }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // A missing state is written as -1; on reading, getOrNull turns -1 or any out-of-range
        // ordinal into null, so 0 gives DONE, 1 gives DAMAGED and -1 gives null. Because ordinals
        // are written, the parcel depends on the order of State.
        dest.writeInt(state?.ordinal ?: -1)
        dest.writeInt(if (isCommentRequired) 1 else 0)
        dest.writeInt(if (isImageRequired) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CancelReason> {
            // Null strings come back empty, and each flag is true only when exactly 1 was read.
            override fun createFromParcel(parcel: Parcel) = CancelReason(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readInt().let { State.values().getOrNull(it) },
                parcel.readInt() == 1,
                parcel.readInt() == 1,
            )

            override fun newArray(size: Int): Array<CancelReason?> = arrayOfNulls(size)
        }
    }
}

/**
 * The reasons of a list as the problem screens show them.
 */
fun asViews(reasons: List<*>): List<CancelReason> = reasons.filterIsInstance<CancelReason>()
