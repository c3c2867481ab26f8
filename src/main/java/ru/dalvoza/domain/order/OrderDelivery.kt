/*
 * Models how an order is handed over as data classes that each carry the cart, an optional
 * recipient and the bonus flag, and each write themselves field by field into an Android Parcel.
 * Callers branch on deliveryType, use withCart to swap the cart while keeping everything else, and
 * use ShopDelivery to reach shopId and stock balances for the two shop pickup kinds. Parcel stores
 * no field names, so each writeToParcel must write its fields in exactly the order its CREATOR
 * reads them.
 */
package ru.dalvoza.domain.order

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.DeliveryTarget
import ru.dalvoza.domain.cart.ProductsCart

/**
 * How an order is handed over: courier delivery or one of the pickup variants.
 */
interface OrderDelivery : Parcelable {
    /**
     * Shared by every variant, and always the first value written to the parcel and the first read
     * back by each CREATOR.
     */
    val cart: ProductsCart
    /**
     * Each class returns a fixed value from a getter instead of storing it, so it is never
     * parceled and takes no part in the data-class equals or copy.
     */
    val deliveryType: CartDeliveryType
    /**
     * A null recipient is parceled as a 0 marker with nothing after it; a present recipient is a 1
     * followed by its own parcel data.
     */
    val recipient: Recipient?
    val useBonuses: Boolean

    /**
     * Returns a copy of the same concrete variant with only the cart replaced, so code holding an
     * OrderDelivery can update the cart without checking its type.
     */
    fun withCart(cart: ProductsCart): OrderDelivery

    /**
     * Plain pickup carries a shopId but no stock balances and does not implement ShopDelivery, so
     * an is ShopDelivery check does not match it.
     */
    data class PickupOrder(
        override val cart: ProductsCart,
        override val recipient: Recipient?,
        override val useBonuses: Boolean,
        val shopId: String?,
    ) :
        OrderDelivery {

        override val deliveryType: CartDeliveryType
            get() = CartDeliveryType.PICKUP

        override fun withCart(cart: ProductsCart): OrderDelivery =
            copy(cart = cart)

        /**
         * The output is labelled Pickup and names the flag isUseBonuses, so log text does not
         * match the class or property names.
         */
        override fun toString(): String =
            "Pickup(cart=$cart, recipient=$recipient, isUseBonuses=$useBonuses, shopId=$shopId)"

        /**
         * 0 declares that the parceled contents hold no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes the cart, the recipient marker and data, the bonus flag as 0 or 1, then shopId;
         * the shop variants instead write shopId before the flag.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) = with(parcel) {
            cart.writeToParcel(parcel, p1)
            recipient.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(parcel, p1)
                }
            }
            writeInt(if (useBonuses) 1 else 0)
            writeString(shopId)
        }

        companion object CREATOR : Parcelable.Creator<PickupOrder> {
            /**
             * Any nonzero marker or flag reads as present or true; writeString accepts a null
             * shopId and readString returns it as null.
             */
            override fun createFromParcel(parcel: Parcel): PickupOrder = PickupOrder(
                cart = ProductsCart.CREATOR.createFromParcel(parcel),
                recipient = if (parcel.readInt() == 0) null else Recipient.CREATOR.createFromParcel(
                    parcel
                ),
                useBonuses = parcel.readInt() != 0,
                shopId = parcel.readString()
            )

            override fun newArray(size: Int): Array<PickupOrder?> = arrayOfNulls(size)
        }
    }

    /**
     * Pickup-now variant that, unlike PickupOrder, also carries per-barcode stock balances through
     * ShopDelivery.
     */
    data class PickupNowOrder(
        override val cart: ProductsCart,
        override val recipient: Recipient?,
        override val shopId: String?,
        override val useBonuses: Boolean,
        override val productBalance: List<ProductBalance>
    ) : ShopDelivery {
        override val deliveryType: CartDeliveryType
            get() = CartDeliveryType.PICKUP_NOW

        override fun withCart(cart: ProductsCart): OrderDelivery =
            copy(cart = cart)

        override fun toString(): String =
            "PickupNow(cart=$cart, recipient=$recipient, shopId=$shopId, isUseBonuses=$useBonuses, productBalance=$productBalance)"

        override fun describeContents(): Int = 0

        /**
         * Writes the balance count before the entries so the reader knows how many ProductBalance
         * records follow.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) = with(parcel) {
            cart.writeToParcel(parcel, p1)
            recipient.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(parcel, p1)
                }
            }
            writeString(shopId)
            writeInt(if (useBonuses) 1 else 0)
            writeInt(productBalance.size)
            productBalance.forEach { it.writeToParcel(parcel, p1) }
        }

        companion object CREATOR : Parcelable.Creator<PickupNowOrder> {
            /**
             * Rebuilds the list by reading the count, presizing an ArrayList and reading exactly
             * that many entries; for example, a count of 2 reads two barcode and count pairs, and
             * a count of 0 gives an empty list.
             */
            override fun createFromParcel(parcel: Parcel): PickupNowOrder = PickupNowOrder(
                cart = ProductsCart.CREATOR.createFromParcel(parcel),
                recipient = if (parcel.readInt() == 0) null else Recipient.CREATOR.createFromParcel(
                    parcel
                ),
                shopId = parcel.readString(),
                useBonuses = parcel.readInt() != 0,
                productBalance = parcel.readInt().let { size ->
                    ArrayList<ProductBalance>(size).also { list ->
                        repeat(size) { list.add(ProductBalance.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )

            override fun newArray(size: Int): Array<PickupNowOrder?> = arrayOfNulls(size)
        }
    }

    /**
     * Has the same fields and parcel layout as PickupNowOrder; only deliveryType and the toString
     * label differ.
     */
    data class PickupRetailOrder(
        override val cart: ProductsCart,
        override val recipient: Recipient?,
        override val shopId: String?,
        override val useBonuses: Boolean,
        override val productBalance: List<ProductBalance>
    ) : ShopDelivery {
        override val deliveryType: CartDeliveryType
            get() = CartDeliveryType.PICKUP_RETAIL

        override fun withCart(cart: ProductsCart): OrderDelivery =
            copy(cart = cart)

        override fun toString(): String =
            "PickupRetail(cart=$cart, recipient=$recipient, shopId=$shopId, isUseBonuses=$useBonuses, productBalance=$productBalance)"

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, p1: Int) = with(parcel) {
            cart.writeToParcel(parcel, p1)
            recipient.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(parcel, p1)
                }
            }
            writeString(shopId)
            writeInt(if (useBonuses) 1 else 0)
            writeInt(productBalance.size)
            productBalance.forEach { it.writeToParcel(parcel, p1) }
        }

        companion object CREATOR : Parcelable.Creator<PickupRetailOrder> {
            override fun createFromParcel(parcel: Parcel): PickupRetailOrder = PickupRetailOrder(
                cart = ProductsCart.CREATOR.createFromParcel(parcel),
                recipient = if (parcel.readInt() == 0) null else Recipient.CREATOR.createFromParcel(
                    parcel
                ),
                shopId = parcel.readString(),
                useBonuses = parcel.readInt() != 0,
                productBalance = parcel.readInt().let { size ->
                    ArrayList<ProductBalance>(size).also { list ->
                        repeat(size) { list.add(ProductBalance.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )

            override fun newArray(size: Int): Array<PickupRetailOrder?> = arrayOfNulls(size)
        }
    }

    /**
     * Courier delivery, where a DeliveryTarget takes the place of a shop id.
     */
    data class DeliveryOrder2(
        override val cart: ProductsCart,
        override val recipient: Recipient?,
        override val useBonuses: Boolean,
        val method: DeliveryTarget
    ) :
        OrderDelivery {
        override val deliveryType: CartDeliveryType
            get() = CartDeliveryType.DELIVERY

        override fun withCart(cart: ProductsCart): OrderDelivery =
            copy(cart = cart)

        override fun toString(): String =
            "Delivery(cart=$cart, recipient=$recipient, isUseBonuses=$useBonuses, method=$method)"

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, p1: Int) = with(parcel) {
            cart.writeToParcel(parcel, p1)
            recipient.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(parcel, p1)
                }
            }
            writeInt(if (useBonuses) 1 else 0)
            // writeParcelable records the concrete class name before its data, so whichever
            // DeliveryTarget implementation is held can be recreated.
            writeParcelable(method, p1)
        }

        companion object CREATOR : Parcelable.Creator<DeliveryOrder2> {
            /**
             * readParcelable looks up the written class through this class's loader, and !! throws
             * if that slot in the parcel holds null.
             */
            override fun createFromParcel(parcel: Parcel): DeliveryOrder2 = DeliveryOrder2(
                cart = ProductsCart.CREATOR.createFromParcel(parcel),
                recipient = if (parcel.readInt() == 0) null else Recipient.CREATOR.createFromParcel(
                    parcel
                ),
                useBonuses = parcel.readInt() != 0,
                method = parcel.readParcelable(DeliveryOrder2::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<DeliveryOrder2?> = arrayOfNulls(size)
        }
    }

    /**
     * Common view of PickupNowOrder and PickupRetailOrder, letting callers read shopId and
     * productBalance without knowing which of the two they hold.
     */
    interface ShopDelivery : OrderDelivery {
        val shopId: String?
        val productBalance: List<ProductBalance>
    }
}
