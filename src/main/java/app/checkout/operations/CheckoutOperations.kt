/*
 * Declares the navigation and result-listening contract for payment through a Bluetooth device.
 * The observe and start methods return cicerone screens (f_2 is an import alias of Screen). The
 * register methods attach callbacks to a fragment for the results those screens report.
 */
package app.checkout.operations

import com.github.terrakok.cicerone.Screen
import android.os.Parcelable
import com.github.terrakok.cicerone.Screen as f_2
import androidx.fragment.app.Fragment
import app.checkout.model.CheckoutTarget
import kotlinx.parcelize.Parcelize
import ru.dalvoza.Result2
import ru.dalvoza.domain.payment.PaymentDetails
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.BluetoothDeviceView

interface CheckoutOperations {
    fun observePayment(paymentContext: PaymentDetails): f_2
    fun startPaymentOnDevice(device: BluetoothDeviceView, context: CheckoutTarget): f_2
    fun observeOrderStatus(): f_2
    fun observeDelivery(context: CheckoutTarget): f_2
    fun observeSelection(): f_2
    fun observeErrors(): f_2

    fun registerSuccessListener(
        fragment: Fragment,
        listener: (Result2) -> Unit
    )

    fun registerResultListener(
        fragment: Fragment,
        result: (Result2) -> Unit
    )

    fun registerChosenListener(
        fragment: Fragment,
        listener: (Selection) -> Unit
    )

    /** The 2can payment app's screen (the SOFTPOS registration that a payment needs first). */
    fun createPaymentScreen(): Screen

    fun registerControlResultListener(
        fragment: Fragment,
        listener: (AlertBottomSheetFragment.ControlResult) -> Unit
    )

    /**
     * The outcome passed to registerChosenListener callbacks, either a chosen device or Skipped;
     * it is Parcelable so it can be written to a Parcel.
     */
    sealed interface Selection : Parcelable {
        @Parcelize
        data class Chosen(
            val device: BluetoothDeviceView
        ) : Selection

        // A singleton, since skipping carries no data.
        @Parcelize
        object Skipped : Selection
    }
}
