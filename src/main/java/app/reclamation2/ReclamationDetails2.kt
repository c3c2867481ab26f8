/*
 * Carries the full view of one reclamation across Android Parcel boundaries: applicant, state,
 * allowed actions, products, reasons, photos, refund details and an optional complaint.
 * writeToParcel emits the fields in a fixed sequence, and ReclamationDetailsCreator reads them
 * back in exactly that sequence, so any field added, removed or moved must change in both places
 * at once. Lists go out as a size followed by their items and enums as their constant names. Three
 * of the optional objects are written as a 0/1 presence flag, followed by the object only when the
 * flag is 1.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.presentation.model.PhotoSet

class ReclamationDetails2(
        val id: String,
        val number: String,
        val orderNumber: String,
        val applicant: ApplicantContact,
        val state: Reclamation.State,
        val actions: List<Reclamation.Action>,
        val products: List<CartProduct>,
        val reasons: List<ReclamationReason>,
        val photos: List<PhotoSet>,
        val comment: String,
        val refundType: Reclamation.RefundType,
        val refundAccount: RefundAccount?,
        val shop: Shop?,
        val paymentInfo: DeliveryAddressView?,
        val note: String?,
        val complaint: ReclamationComplaint?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(number)
        dest.writeString(orderNumber)
        applicant.writeToParcel(dest, flags)
        // Enums travel as name strings and are read back with valueOf, which throws if the name no
        // longer matches a constant, for example after a State is renamed between write and read.
        dest.writeString(state.name)

        dest.writeInt(actions.size)
        actions.forEach {
            dest.writeString(it.name)
        }

        dest.writeInt(products.size)
        products.forEach {
            // Products use writeParcelable, which records the class name so readParcelable can
            // pick the right creator; the other lists call writeToParcel directly and rely on the
            // reader knowing the type.
            dest.writeParcelable(it, flags)
        }

        dest.writeInt(reasons.size)
        reasons.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(photos.size)
        photos.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeString(comment)
        dest.writeString(refundType.name)

        // A 0 flag marks a missing account; a 1 is followed by the account's own fields, which the
        // creator reads only when the flag is nonzero.
        if (refundAccount == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            refundAccount.writeToParcel(dest, flags)
        }

        // shop goes through writeParcelable, which handles null itself, so no presence flag is
        // written here.
        dest.writeParcelable(shop, flags)

        if (paymentInfo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            paymentInfo.writeToParcel(dest, flags)
        }

        // note may be null; writeString and readString carry a null through as null.
        dest.writeString(note)

        if (complaint == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            complaint.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReclamationDetails2> = ReclamationDetailsCreator()
    }

    class ReclamationDetailsCreator : Parcelable.Creator<ReclamationDetails2> {
        override fun createFromParcel(parcel: Parcel): ReclamationDetails2 {
            val id = parcel.readString()!!
                    val number = parcel.readString()!!
                    val orderNumber = parcel.readString()!!
                    val applicant = ApplicantContact.CREATOR.createFromParcel(parcel)
                    // The non-null assertions on readString assume that no null was written for
                    // these required strings.
                    val state = Reclamation.State.valueOf(parcel.readString()!!)

                    val actionsSize = parcel.readInt()
                    val actions = mutableListOf<Reclamation.Action>()
                    (0 until actionsSize).forEach {
                        actions.add(Reclamation.Action.valueOf(parcel.readString()!!))
                    }

                    val productsSize = parcel.readInt()
                    val products = mutableListOf<CartProduct>()
                    (0 until productsSize).forEach {
                        // The class's own loader is passed so readParcelable can find the
                        // CartProduct creator; the non-null assertion means a null product entry
                        // is rejected.
                        products.add(parcel.readParcelable<CartProduct>(ReclamationDetails2::class.java.classLoader)!!)
                    }

                    val reasonsSize = parcel.readInt()
                    val reasons = mutableListOf<ReclamationReason>()
                    (0 until reasonsSize).forEach { reasons.add(ReclamationReason.CREATOR.createFromParcel(parcel)) }

                    val photosSize = parcel.readInt()
                    val photos = mutableListOf<PhotoSet>()
                    (0 until photosSize).forEach { photos.add(PhotoSet.CREATOR.createFromParcel(parcel)) }

                    val comment = parcel.readString()!!
                    val refundType = Reclamation.RefundType.valueOf(parcel.readString()!!)

                    var account: RefundAccount? = null
                    val hasAccount = parcel.readInt()
                    // Any nonzero flag counts as present, which matches the 1 written by
                    // writeToParcel.
                    if (hasAccount != 0) account = RefundAccount.CREATOR.createFromParcel(parcel)

                    // Unlike products, a null shop is kept as null.
                    val shop = parcel.readParcelable<Shop>(ReclamationDetails2::class.java.classLoader)

                    var paymentInfo: DeliveryAddressView? = null
                    val hasPaymentInfo = parcel.readInt()
                    if (hasPaymentInfo != 0) paymentInfo = DeliveryAddressView.CREATOR.createFromParcel(parcel)

                    val note = parcel.readString()

                    var complaint: ReclamationComplaint? = null
                    val hasComplaint = parcel.readInt()
                    if (hasComplaint != 0) complaint = ReclamationComplaint.CREATOR.createFromParcel(parcel)

            return ReclamationDetails2(
                    id,
                    number,
                    orderNumber,
                    applicant,
                    state,
                    actions,
                    products,
                    reasons,
                    photos,
                    comment,
                    refundType,
                    account,
                    shop,
                    paymentInfo,
                    note,
                    complaint
            )
        }

        override fun newArray(size: Int): Array<ReclamationDetails2?> = arrayOfNulls(size)
    }
}
