/*
 * Two Parcelable shapes for carrying shops through Android parcels: a list of shop ids, and a map
 * from string key to ShopIdWithDeliveryDate. Each writeToParcel writes its fields in a fixed
 * order, and the matching CREATOR reads them back in that same order.
 */
package ru.dalvoza.shops

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.cart.ShopIdWithDeliveryDate

interface ShopsParcelable : Parcelable {
    data class ShopIds(
        val shopIds: List<String>
    ) : ShopsParcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeStringList(shopIds)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShopIds> = ShopIdsCreator()
        }

        class ShopIdsCreator : Parcelable.Creator<ShopIds> {

            override fun createFromParcel(parcel: Parcel): ShopIds {
                return ShopIds(
                    parcel.createStringArrayList()!!
                )
            }

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
             */
            override fun newArray(size: Int): Array<ShopIds?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class WithDeliveryDate(
        val shops: Map<String, ShopIdWithDeliveryDate>
    ) : ShopsParcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The size comes first so the reader knows how many pairs follow; two entries are
            // written as 2, key1, value1, key2, value2.
            out.writeInt(shops.size)
            for (shop in shops.entries) {
                out.writeString(shop.key)
                out.writeParcelable(shop.value, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WithDeliveryDate> = ShopsByDateCreator()
        }

        class ShopsByDateCreator : Parcelable.Creator<WithDeliveryDate> {

            override fun createFromParcel(parcel: Parcel): WithDeliveryDate {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written; a repeated key would
                // overwrite the earlier value.
                val shops = LinkedHashMap<String, ShopIdWithDeliveryDate>(size)
                for (i in 0 until size) {
                    shops[parcel.readString()!!] =
                        parcel.readParcelable(WithDeliveryDate::class.java.classLoader)!!
                }
                return WithDeliveryDate(shops)
            }

            override fun newArray(size: Int): Array<WithDeliveryDate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
