/*
 * Two parcelable singleton states for the orders list, passed to OrdersView.setFilter. Each object
 * writes one int to the parcel, and its CREATOR reads that int and returns the same instance, so
 * identity and equality checks still hold after restore. Both objects write the same value. Which
 * state comes back therefore depends on the CREATOR the reader uses, not on the parcel content.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.os.Parcel
import android.os.Parcelable

sealed interface OrdersListState : Parcelable {
  object OrdersStateFirst : OrdersListState {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<OrdersStateFirst> {
      override fun createFromParcel(parcel: Parcel): OrdersStateFirst {
        parcel.readInt()
        return OrdersStateFirst
      }

      override fun newArray(size: Int): Array<OrdersStateFirst?> = arrayOfNulls(size)
    }
  }

  object OrdersStateSecond : OrdersListState {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<OrdersStateSecond> {
      override fun createFromParcel(parcel: Parcel): OrdersStateSecond {
        parcel.readInt()
        return OrdersStateSecond
      }

      override fun newArray(size: Int): Array<OrdersStateSecond?> = arrayOfNulls(size)
    }
  }
}
