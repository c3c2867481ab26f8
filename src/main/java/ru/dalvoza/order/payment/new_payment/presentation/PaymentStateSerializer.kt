/*
 * Fits the Parcelable payment state into kotlinx-serialization by storing it as a byte array.
 * serialize writes the state into a Parcel and marshals it. deserialize rebuilds a Parcel from
 * those bytes and reads the state back.
 */
package ru.dalvoza.order.payment.new_payment.presentation

import android.os.Parcel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentState

/**
 * How the screen's state keeper (essenty 2, which saves through kotlinx-serialization) keeps the
 * payment state: as the bytes of the Parcel that the Parcelable state writes itself into.
 */
internal object PaymentStateSerializer : KSerializer<PaymentState> {
    private val bytes = ByteArraySerializer()

    /**
     * Reusing the byte-array descriptor makes the saved form a plain byte array.
     */
    override val descriptor = bytes.descriptor

    override fun serialize(encoder: Encoder, value: PaymentState) {
        val parcel = Parcel.obtain()
        try {
            // writeParcelable also records the class name, which lets readParcelable below create
            // the right subtype.
            parcel.writeParcelable(value, 0)
            encoder.encodeSerializableValue(bytes, parcel.marshall())
        } finally {
            // Recycling in finally returns the parcel to the pool even when writing throws.
            parcel.recycle()
        }
    }

    override fun deserialize(decoder: Decoder): PaymentState {
        val data = decoder.decodeSerializableValue(bytes)
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(data, 0, data.size)
            // unmarshall leaves the position at the end, so it is rewound before reading.
            parcel.setDataPosition(0)
            // PaymentState's class loader resolves the state classes. The !! throws if the parcel
            // held null.
            @Suppress("DEPRECATION")
            return parcel.readParcelable(PaymentState::class.java.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }
}
