/*
 * Defines the two things a checkout can pay for, an order or a courier delivery, as values Android
 * can pass between screens in a Parcel. Each class writes its fields in a fixed order, and its
 * parcel constructor reads them back in that same order. Its CREATOR companion rebuilds instances
 * from a parcel. Equality and hashing compare every field, so two targets built from the same data
 * are interchangeable.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import app.checkout.payment.OrderPaymentOption
import ru.dalvoza.domain.order.OrderId

interface CheckoutTarget : Parcelable {

    class Order(
        val orderId: String,
        val orderNumber: String,
        val toPay: Double,
        val paymentOption: OrderPaymentOption,
    ) : CheckoutTarget {
        /**
         * Reads must mirror writeToParcel exactly; a missing OrderId, number or payment option
         * fails with NullPointerException through !!.
         */
        constructor(parcel: Parcel) : this(
            orderId = parcel.readParcelable<OrderId>(Order::class.java.classLoader)!!.value,
            orderNumber = parcel.readString()!!,
            toPay = parcel.readDouble(),
            paymentOption = parcel.readParcelable(Order::class.java.classLoader)!!,
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The id travels wrapped in OrderId, so this parcel layout differs from
            // CourierDelivery's plain-string id; the constructor unwraps it with .value.
            out.writeParcelable(OrderId(orderId), flags)
            out.writeString(orderNumber)
            out.writeDouble(toPay)
            out.writeParcelable(paymentOption, flags)
        }

        override fun describeContents() = 0

        /**
         * Android rebuilds parcelables through a static CREATOR field; naming the companion
         * CREATOR supplies it.
         */
        companion object CREATOR : Parcelable.Creator<Order> {
            override fun createFromParcel(parcel: Parcel): Order {
                return Order(parcel)
            }

            override fun newArray(size: Int): Array<Order?> {
                return arrayOfNulls(size)
            }
        }

        override fun toString(): String {
            // Wraps the id in OrderId so it prints with that type's own formatting.
            return "Order(orderId=${OrderId(orderId)}, orderNumber=$orderNumber, toPay=$toPay, paymentOption=$paymentOption)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Order) return false

            if (orderId != other.orderId) return false
            if (orderNumber != other.orderNumber) return false
            // Unlike ==, compareTo treats NaN as equal to itself and 0.0 as different from -0.0,
            // which matches Double.hashCode; for example, targets with toPay 0.0 and -0.0 are
            // unequal.
            if (toPay.compareTo(other.toPay) != 0) return false
            if (paymentOption != other.paymentOption) return false

            return true
        }

        override fun hashCode(): Int {
            // The usual 31-multiplier hash over the same four fields that equals compares, so
            // equal targets hash equally.
            var result = orderId.hashCode()
            result = 31 * result + orderNumber.hashCode()
            result = 31 * result + toPay.hashCode()
            result = 31 * result + paymentOption.hashCode()
            return result
        }
    }

    class CourierDelivery(
        val deliveryId: String,
        val orderNumber: String,
        val toPay: Double,
        val paymentOption: OrderPaymentOption,
    ) : CheckoutTarget {

        /**
         * Same field order as writeToParcel below; deliveryId is a plain string here.
         */
        constructor(parcel: Parcel) : this(
            deliveryId = parcel.readString()!!,
            orderNumber = parcel.readString()!!,
            toPay = parcel.readDouble(),
            paymentOption = parcel.readParcelable(CourierDelivery::class.java.classLoader)!!,
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(deliveryId)
            out.writeString(orderNumber)
            out.writeDouble(toPay)
            out.writeParcelable(paymentOption, flags)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<CourierDelivery> {
            override fun createFromParcel(parcel: Parcel): CourierDelivery {
                return CourierDelivery(parcel)
            }

            override fun newArray(size: Int): Array<CourierDelivery?> {
                return arrayOfNulls(size)
            }
        }

        override fun toString(): String {
            return "CourierDelivery(deliveryId=$deliveryId, orderNumber=$orderNumber, toPay=$toPay, paymentOption=$paymentOption)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CourierDelivery) return false

            if (deliveryId != other.deliveryId) return false
            if (orderNumber != other.orderNumber) return false
            // Same Double rule as in Order.equals.
            if (toPay.compareTo(other.toPay) != 0) return false
            if (paymentOption != other.paymentOption) return false

            return true
        }

        override fun hashCode(): Int {
            var result = deliveryId.hashCode()
            result = 31 * result + orderNumber.hashCode()
            result = 31 * result + toPay.hashCode()
            result = 31 * result + paymentOption.hashCode()
            return result
        }
    }
}
