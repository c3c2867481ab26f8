/*
 * Models a priced cart as returned by CartService: totals, discounts, products, payment options,
 * promo codes, promotions and per-shop pickup quantities. It derives the delivery types offered by
 * the payment options and reports whether any of them is a pickup type. It can copy itself with a
 * different useBonuses value. It compares, hashes and parcels itself over all thirteen constructor
 * fields. The parcel field order differs from the constructor's, and writeToParcel and
 * Creator.createFromParcel must keep it identical.
 */
package ru.dalvoza.domain.cart

import android.os.Parcel
import android.os.Parcelable
import app.checkout.payment.PaymentOption
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.PersonalPromotion

class ProductsCart(
    @JvmField val total: Double,
    @JvmField val totalBeforeDiscount: Double,
    @JvmField val itemsDiscountAmount: Double,
    @JvmField val promoDiscountAmount: Double,
    @JvmField val bonusDiscountPercent: Int,
    @JvmField val bonusDiscountAmount: String,
    @JvmField val products: List<CartProduct>,
    @JvmField val paymentOptions: List<PaymentOption>,
    @JvmField val promoCodes: List<CartPromoCode>,
    @JvmField val promotions: List<PersonalPromotion>,
    @JvmField val pickupQuantities: Map<String, ShopQuantity>,
    @JvmField val pickupNowQuantities: Map<String, ShopQuantity>,
    @JvmField val useBonuses: Boolean,
) : Parcelable {
    /**
     * Computed once at construction as the distinct deliveryType values of paymentOptions, in
     * first-seen order. For example, types PICKUP, PICKUP, PICKUP_NOW give {PICKUP, PICKUP_NOW},
     * and an empty list gives an empty set. It is neither parceled nor compared, because it
     * follows from paymentOptions.
     */
    @JvmField
    val availableDeliveryTypes: Set<CartDeliveryType> = paymentOptions.groupBy { it.deliveryType }.keys

    /**
     * True when at least one available type is PICKUP or PICKUP_NOW. With {PICKUP_NOW} the
     * intersection is non-empty, so the result is true; with no payment options the result is
     * false.
     */
    fun hasPickupDelivery(): Boolean = pickupDeliveryTypes.intersect(availableDeliveryTypes).isNotEmpty()

    /**
     * The same cart with bonus spending switched on or off (the cart store flips it before a reload).
     */
    fun withUseBonuses(useBonuses: Boolean): ProductsCart = ProductsCart(
        total, totalBeforeDiscount, itemsDiscountAmount, promoDiscountAmount, bonusDiscountPercent, bonusDiscountAmount,
        products, paymentOptions, promoCodes, promotions, pickupQuantities, pickupNowQuantities, useBonuses
    )

    override fun describeContents(): Int = 0

    /**
     * Compares every constructor field. availableDeliveryTypes is left out because equal
     * paymentOptions always give an equal set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductsCart) return false

        if (products != other.products) return false
        // Doubles are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0. This matches how Double.hashCode treats them in hashCode.
        if (total.compareTo(other.total) != 0) return false
        if (totalBeforeDiscount.compareTo(other.totalBeforeDiscount) != 0) return false
        if (paymentOptions != other.paymentOptions) return false
        if (pickupQuantities != other.pickupQuantities) return false
        if (pickupNowQuantities != other.pickupNowQuantities) return false
        if (promoCodes != other.promoCodes) return false
        if (promotions != other.promotions) return false
        if (itemsDiscountAmount.compareTo(other.itemsDiscountAmount) != 0) return false
        if (promoDiscountAmount.compareTo(other.promoDiscountAmount) != 0) return false
        if (bonusDiscountAmount != other.bonusDiscountAmount) return false
        if (bonusDiscountPercent != other.bonusDiscountPercent) return false
        if (useBonuses != other.useBonuses) return false

        return true
    }

    /**
     * Combines the same thirteen fields as equals using the multiply-by-31 scheme, so equal carts
     * hash equal. Any field added to equals must also be added here.
     */
    override fun hashCode(): Int {
        var result = products.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + totalBeforeDiscount.hashCode()
        result = 31 * result + paymentOptions.hashCode()
        result = 31 * result + pickupQuantities.hashCode()
        result = 31 * result + pickupNowQuantities.hashCode()
        result = 31 * result + promoCodes.hashCode()
        result = 31 * result + promotions.hashCode()
        result = 31 * result + itemsDiscountAmount.hashCode()
        result = 31 * result + promoDiscountAmount.hashCode()
        result = 31 * result + bonusDiscountAmount.hashCode()
        result = 31 * result + bonusDiscountPercent
        result = 31 * result + useBonuses.hashCode()
        return result
    }

    override fun toString(): String = "ProductsCart(products=$products, total=$total, totalBeforeDiscount=$totalBeforeDiscount, paymentOptions=$paymentOptions, pickupQuantities=$pickupQuantities, pickupNowQuantities=$pickupNowQuantities, promoCodes=$promoCodes, promotions=$promotions, itemsDiscountAmount=$itemsDiscountAmount, promoDiscountAmount=$promoDiscountAmount, bonusDiscountAmount=$bonusDiscountAmount, bonusDiscountPercent=$bonusDiscountPercent, useBonuses=$useBonuses)"

    /**
     * Collections are written as a size followed by their elements, and each map entry as its key
     * string then its ShopQuantity. The scalar fields come last, and Creator must mirror this
     * order step by step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(products.size)
        products.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeDouble(total)
        out.writeDouble(totalBeforeDiscount)
        out.writeInt(paymentOptions.size)
        paymentOptions.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(pickupQuantities.size)
        pickupQuantities.forEach { (k, v) ->
            out.writeString(k)
            v.writeToParcel(out, flags)
        }
        out.writeInt(pickupNowQuantities.size)
        pickupNowQuantities.forEach { (k, v) ->
            out.writeString(k)
            v.writeToParcel(out, flags)
        }
        out.writeInt(promoCodes.size)
        promoCodes.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(promotions.size)
        promotions.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeDouble(itemsDiscountAmount)
        out.writeDouble(promoDiscountAmount)
        out.writeString(bonusDiscountAmount)
        out.writeInt(bonusDiscountPercent)
        // useBonuses is stored as the int 1 or 0 and is read back as true for any nonzero value.
        out.writeInt(if (useBonuses) 1 else 0)
    }

    class Creator : Parcelable.Creator<ProductsCart> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProductsCart {
            // Each collection is rebuilt by reading its size, presizing the container and then
            // reading exactly that many elements. A size of 0 yields an empty list or map.
            val productsSize = parcel.readInt()
            val products = ArrayList<CartProduct>(productsSize)
            repeat(productsSize) { products.add(CartProduct.CREATOR.createFromParcel(parcel)) }
            val total = parcel.readDouble()
            val totalBeforeDiscount = parcel.readDouble()
            val paymentOptionsSize = parcel.readInt()
            val paymentOptions = ArrayList<PaymentOption>(paymentOptionsSize)
            repeat(paymentOptionsSize) { paymentOptions.add(PaymentOption.CREATOR.createFromParcel(parcel)) }
            val pickupQuantitiesSize = parcel.readInt()
            // Keys are typed String? because readString can return null. The map is later cast
            // unchecked to Map<String, ShopQuantity>, which the @Suppress covers. LinkedHashMap
            // keeps entries in their written order.
            val pickupQuantities = LinkedHashMap<String?, ShopQuantity>(pickupQuantitiesSize)
            repeat(pickupQuantitiesSize) {
                pickupQuantities[parcel.readString()] = ShopQuantity.CREATOR.createFromParcel(parcel)
            }
            val pickupNowQuantitiesSize = parcel.readInt()
            val pickupNowQuantities = LinkedHashMap<String?, ShopQuantity>(pickupNowQuantitiesSize)
            repeat(pickupNowQuantitiesSize) {
                pickupNowQuantities[parcel.readString()] = ShopQuantity.CREATOR.createFromParcel(parcel)
            }
            val promoCodesSize = parcel.readInt()
            val promoCodes = ArrayList<CartPromoCode>(promoCodesSize)
            repeat(promoCodesSize) { promoCodes.add(CartPromoCode.CREATOR.createFromParcel(parcel)) }
            val promotionsSize = parcel.readInt()
            val promotions = ArrayList<PersonalPromotion>(promotionsSize)
            repeat(promotionsSize) { promotions.add(PersonalPromotion.CREATOR.createFromParcel(parcel)) }
            val itemsDiscountAmount = parcel.readDouble()
            val promoDiscountAmount = parcel.readDouble()
            // bonusDiscountAmount was written from a non-null String, so the !! below fails only
            // if the Parcel is out of step with writeToParcel.
            val bonusDiscountAmount = parcel.readString()
            val bonusDiscountPercent = parcel.readInt()
            val useBonuses = parcel.readInt() != 0
            return ProductsCart(
                total = total,
                totalBeforeDiscount = totalBeforeDiscount,
                itemsDiscountAmount = itemsDiscountAmount,
                promoDiscountAmount = promoDiscountAmount,
                bonusDiscountPercent = bonusDiscountPercent,
                bonusDiscountAmount = bonusDiscountAmount!!,
                products = products,
                paymentOptions = paymentOptions,
                promoCodes = promoCodes,
                promotions = promotions,
                pickupQuantities = pickupQuantities as Map<String, ShopQuantity>,
                pickupNowQuantities = pickupNowQuantities as Map<String, ShopQuantity>,
                useBonuses = useBonuses
            )
        }

        override fun newArray(size: Int): Array<ProductsCart?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsCart> = Creator()
        @JvmField
        val pickupDeliveryTypes: Set<CartDeliveryType> = setOf(CartDeliveryType.PICKUP_NOW, CartDeliveryType.PICKUP)

        /**
         * A static form of the member withUseBonuses, callable from Java as
         * ProductsCart.withUseBonuses(cart, flag). It passes every other field through by name, so
         * the lists and maps are shared with the source cart rather than copied.
         */
        @JvmStatic
        fun withUseBonuses(productsCart: ProductsCart, useBonuses: Boolean) : ProductsCart = ProductsCart(
            products = productsCart.products,
            total = productsCart.total,
            totalBeforeDiscount = productsCart.totalBeforeDiscount,
            paymentOptions = productsCart.paymentOptions,
            pickupQuantities = productsCart.pickupQuantities,
            pickupNowQuantities = productsCart.pickupNowQuantities,
            promoCodes = productsCart.promoCodes,
            promotions = productsCart.promotions,
            itemsDiscountAmount = productsCart.itemsDiscountAmount,
            promoDiscountAmount = productsCart.promoDiscountAmount,
            bonusDiscountAmount = productsCart.bonusDiscountAmount,
            bonusDiscountPercent = productsCart.bonusDiscountPercent,
            useBonuses = useBonuses
        )
    }
}
