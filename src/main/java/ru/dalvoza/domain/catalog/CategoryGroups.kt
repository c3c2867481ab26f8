/*
 * Parcelable tree node for a catalog category. writeToParcel and CREATOR must keep the same field
 * order: id, name, image flag and image, value, display type, parent id, then the child count and
 * the children. Both sides recurse through the children in the same way.
 */
package ru.dalvoza.domain.catalog

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.catalog.CatalogGroups.DisplayType
import ru.dalvoza.domain.common.ScaledImage

data class CategoryGroups(
        val id: String,
        val name: String,
        val image: ScaledImage?,
        val value: String?,
        val displayType: DisplayType,
        val parentId: String?,
        val children: List<CategoryGroups>
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<CategoryGroups> = object : Parcelable.Creator<CategoryGroups> {
            // Reads the fields in the order writeToParcel writes them. The id and name are
            // asserted non-null, so a parcel holding null in either place throws.
            override fun createFromParcel(source: Parcel): CategoryGroups = CategoryGroups(
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else ScaledImage.CREATOR.createFromParcel(source),
                    source.readString(),
                    source.readParcelable<DisplayType>(CategoryGroups::class.java.classLoader)!!,
                    source.readString(),
                    // Children are written as a count followed by each child, without null markers
                    List(source.readInt()) { CategoryGroups.CREATOR.createFromParcel(source) }
            )

            // Returns an all-null array for the parcel framework to fill.
            override fun newArray(size: Int): Array<CategoryGroups?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // The int flag written before the image lets the reader return null without trying to read
        // an image.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        dest.writeString(value)
        // The display type is read back with this class's class loader and asserted non-null.
        dest.writeParcelable(displayType, flags)
        dest.writeString(parentId)
        // Example: a node with two leaf children writes its own fields, then the int 2, then each
        // child's fields, each ending with its own count of 0.
        dest.writeInt(children.size)
        for (child in children) {
            child.writeToParcel(dest, flags)
        }
    }
}
