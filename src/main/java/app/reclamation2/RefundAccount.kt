/*
 * Wraps a refund recipient, account number and bank details as a Parcelable. writeToParcel and
 * RefundAccountCreator must keep the same order: recipient name, account, then the BankDetailsView
 * fields.
 */
package app.reclamation2

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.model.BankDetailsView

class RefundAccount(
        val recipientName: String,
        val paymentAccount: String,
        val bankRequisites: BankDetailsView
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recipientName)
        dest.writeString(paymentAccount)
        // The bank details are written inline without a type marker, so the creator must read them
        // with BankDetailsView.CREATOR right after the two strings.
        bankRequisites.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundAccount> = RefundAccountCreator()
    }

    class RefundAccountCreator : Parcelable.Creator<RefundAccount> {
        override fun createFromParcel(parcel: Parcel): RefundAccount =
                RefundAccount(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        BankDetailsView.CREATOR.createFromParcel(parcel)
                )

        override fun newArray(size: Int): Array<RefundAccount?> = arrayOfNulls(size)
    }
}
