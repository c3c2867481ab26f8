/*
 * Packs an in-progress reclamation draft into a Parcel and rebuilds it. writeToParcel emits fields
 * in one fixed sequence, and readDraftReclamationView must take them back in exactly that
 * sequence, since a Parcel keeps no field names. Most nullable members go through a presence flag
 * plus the member's own writeToParcel, so the reader has to name that type's CREATOR. The product
 * list and returnPoint use writeParcelable instead, which records the class so that readParcelable
 * can find it through the class loader.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.model.DeliveryAddressView

data class DraftReclamationView(
    val products: List<CartProduct>,
    val orderNumber: String,
    val reclamationForm: ReclamationOptions?,
    val reclamationType: ReclamationType?,
    val problem: ReclamationDetails?,
    val applicant: ApplicantContact?,
    val applicantDocument: IdentityDocument?,
    val refundType: Reclamation.RefundType?,
    val refundRequisites: RefundAccount?,
    val refundCipheredBankCard: String?,
    val returnPoint: Shop?,
    val shippingAddress: DeliveryAddressView?,
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so readProducts knows how many entries follow; an empty list
        // writes just 0.
        parcel.writeInt(products.size)
        products.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(orderNumber)
        parcel.writeNullableParcelable(reclamationForm, flags)
        parcel.writeNullableParcelable(reclamationType, flags)
        parcel.writeNullableParcelable(problem, flags)
        parcel.writeNullableParcelable(applicant, flags)
        parcel.writeNullableParcelable(applicantDocument, flags)
        // The enum goes in as a flag plus its constant name, for example 1 and then the name
        // string, not as a Parcelable.
        parcel.writeNullableSelf(refundType)
        parcel.writeNullableParcelable(refundRequisites, flags)
        // writeString accepts null, so this nullable string needs no flag of its own.
        parcel.writeString(refundCipheredBankCard)
        parcel.writeParcelable(returnPoint, flags)
        parcel.writeNullableParcelable(shippingAddress, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DraftReclamationView> = object : Parcelable.Creator<DraftReclamationView> {
            override fun createFromParcel(parcel: Parcel): DraftReclamationView = parcel.readDraftReclamationView()
            override fun newArray(size: Int): Array<DraftReclamationView?> = arrayOfNulls(size)
        }
    }
}

// A nullable value is written as a 0/1 presence flag followed by its contents.
private fun Parcel.writeNullableParcelable(value: Parcelable?, flags: Int) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        value.writeToParcel(this, flags)
    }
}

/**
 * Mirrors the writer: flag 0 gives null, and any other value lets the given CREATOR read the
 * contents in place.
 */
private fun <T> Parcel.readNullableParcelable(creator: Parcelable.Creator<T>): T? =
    if (readInt() == 0) null else creator.createFromParcel(this)

private fun Parcel.writeNullableSelf(value: Reclamation.RefundType?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeString(value.name)
    }
}

/**
 * valueOf throws IllegalArgumentException if the stored name matches no RefundType constant.
 */
private fun Parcel.readNullableSelf(): Reclamation.RefundType? =
    if (readInt() == 0) null else Reclamation.RefundType.valueOf(readString()!!)

private fun Parcel.readProducts(): ArrayList<CartProduct> {
    val size = readInt()
    val products = ArrayList<CartProduct>(size)
    repeat(size) {
        // The class loader lets readParcelable resolve the product class recorded for each entry.
        products.add(readParcelable<CartProduct>(DraftReclamationView::class.java.classLoader)!!)
    }
    return products
}

/**
 * Arguments are evaluated top to bottom, so this list must stay in the same order as the writes in
 * writeToParcel.
 */
private fun Parcel.readDraftReclamationView(): DraftReclamationView = DraftReclamationView(
    products = readProducts(),
        orderNumber = readString()!!,
        reclamationForm = readNullableParcelable(ReclamationOptions.CREATOR),
        reclamationType = readNullableParcelable(ReclamationType.CREATOR),
        problem = readNullableParcelable(ReclamationDetails.CREATOR),
        applicant = readNullableParcelable(ApplicantContact.CREATOR),
        applicantDocument = readNullableParcelable(IdentityDocument.CREATOR),
        refundType = readNullableSelf(),
        refundRequisites = readNullableParcelable(RefundAccount.CREATOR),
        refundCipheredBankCard = readString(),
        returnPoint = readParcelable(DraftReclamationView::class.java.classLoader),
        shippingAddress = readNullableParcelable(DeliveryAddressView.CREATOR)
)
