/*
 * Describes a receipt: id, check, an optional date and outlet, a total, and its SaleView lines.
 * Items are parcelled as a count followed by each SaleView written in place. The creator reads
 * that count and calls SaleView.CREATOR that many times, so each read must consume exactly what
 * the matching write produced.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime
import ru.dalvoza.domain.shop.Shop

data class SalesView(
        val id: String,
        val check: String,
        val date: LocalDateTime?,
        val totalPrice: Double,
        val outlet: Shop?,
        val items: List<SaleView>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(check)
        // A null date is allowed here; the creator's cast to LocalDateTime? keeps it null.
        writeSerializable(date)
        writeDouble(totalPrice)
        // A null outlet is written as an empty marker and read back as null.
        writeParcelable(outlet, flags)
        // Item count followed by the items themselves, without per-item null markers
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SalesView> = object : Parcelable.Creator<SalesView> {
            override fun createFromParcel(source: Parcel): SalesView {
                val id = source.readString()
                val check = source.readString()
                val date = source.readSerializable() as LocalDateTime?
                val totalPrice = source.readDouble()
                val outlet = source.readParcelable<Shop>((SalesView::class.java).classLoader)
                val count = source.readInt()
                val items = ArrayList<SaleView>(count)
                // Each call reads one item from the current parcel position. For example, a count
                // of 3 consumes three consecutive SaleView records before returning.
                repeat(count) { items.add(SaleView.CREATOR.createFromParcel(source)) }
                return SalesView(id!!, check!!, date, totalPrice, outlet, items)
            }
            override fun newArray(size: Int): Array<SalesView?> = arrayOfNulls(size)
        }
    }
}
