/*
 * Carries a promotion's display data and hand-writes it to a Parcel. writeToParcel and the Parcel
 * constructor must agree field by field: dates go as Serializable, images as a count then each
 * PhotoSet's own fields, type as a presence flag plus enum name, and active as an int.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.LocalDate

import ru.dalvoza.domain.promotion.Promotion

data class PromotionModel(
    val id: String,
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val description: String,
    val terms: String,
    val images: List<PhotoSet>,
    val name: String,
    val type: Promotion.Type?,
    val shopIds: List<String>,
    val active: Boolean,
    val slug: String,
    val shareText: String
): Parcelable {
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readSerializable() as LocalDate?,
        source.readSerializable() as LocalDate?,
        source.readString()!!,
        source.readString()!!,
        // images are stored as a count followed by each entry
        source.readInt().let { count ->
            ArrayList<PhotoSet>(count).apply {
                // PhotoSet entries carry no class names, so its CREATOR reads them directly; two
                // images are written as 2 followed by both entries.
                repeat(count) { add(PhotoSet.CREATOR.createFromParcel(source)) }
            }
        },
        source.readString()!!,
        if (source.readInt() == 0) null else Promotion.Type.valueOf(source.readString()!!),
        source.createStringArrayList()!!,
        source.readInt() != 0,
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
        writeString(id)
        // A null date is written as a null Serializable and read back as null.
        writeSerializable(startDate)
        writeSerializable(endDate)
        writeString(description)
        writeString(terms)
        writeInt(images.size)
        for (image in images) {
            image.writeToParcel(this, flags)
        }
        writeString(name)
        // A 0 flag marks null; otherwise 1 and then the enum name, which valueOf on read rejects
        // with IllegalArgumentException if it is not a Type constant.
        when (type) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeString(type.name)
            }
        }
        // Read back with createStringArrayList, so an empty list comes back empty.
        writeStringList(shopIds)
        // The reader treats any non-zero int as true.
        writeInt((if (active) 1 else 0))
        writeString(slug)
        writeString(shareText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionModel> = object : Parcelable.Creator<PromotionModel> {
            override fun createFromParcel(source: Parcel): PromotionModel = PromotionModel(source)
            override fun newArray(size: Int): Array<PromotionModel?> = arrayOfNulls(size)
        }
    }
}
