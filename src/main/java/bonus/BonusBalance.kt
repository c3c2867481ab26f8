/*
 * Holds a bonus balance with its cards and makes it Parcelable by hand. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order: balance, balanceUpdated,
 * then the card list.
 */
package bonus

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class BonusBalance(
    val balance: String,
    val balanceUpdated: LocalDateTime?,
    val cards: List<BonusCard>,
) : Parcelable {
    /**
     * A null balance string in the parcel throws through !!.
     */
    private constructor(parcel: Parcel) : this(
        balance = parcel.readString()!!,
        balanceUpdated = parcel.readSerializable() as LocalDateTime?,
        cards = List(parcel.readInt()) { BonusCard.CREATOR.createFromParcel(parcel) },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(balance)
        dest.writeSerializable(balanceUpdated)
        // The count written first tells the reader how many cards to read back through
        // BonusCard.CREATOR.
        dest.writeInt(cards.size)
        for (card in cards) {
            card.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusBalance> = object : Parcelable.Creator<BonusBalance> {
            override fun createFromParcel(source: Parcel): BonusBalance =
                BonusBalance(source)

            override fun newArray(size: Int): Array<BonusBalance?> =
                arrayOfNulls(size)
        }
    }
}
