package app.checkout.operations

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.Screen as f_2
import androidx.fragment.app.Fragment
import app.checkout.model.CheckoutTarget
import ru.dalvoza.Result2
import ru.dalvoza.domain.payment.PaymentDetails
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.BluetoothDeviceView

object UnsupportedCheckoutOperations : CheckoutOperations {
    override fun observePayment(paymentContext: PaymentDetails): f_2 = TODO("2CAN is not supported in Customer application")

    override fun observeDelivery(context: CheckoutTarget): f_2 = TODO("2CAN is not supported in Customer application")

    override fun startPaymentOnDevice(device: BluetoothDeviceView, context: CheckoutTarget): f_2 = TODO("2CAN is not supported in Customer application")

    override fun observeSelection(): f_2 = TODO("2CAN is not supported in Customer application")

    override fun observeErrors(): f_2 = TODO("2CAN is not supported in Customer application")

    override fun observeOrderStatus(): f_2 = TODO("2CAN is not supported in Customer application")

    override fun createPaymentScreen(): Screen = TODO("2CAN is not supported in Customer application")

    /**
     * The listener is dropped, never stored or invoked.
     */
    override fun registerSuccessListener(fragment: Fragment, listener: (Result2) -> Unit) = Unit

    override fun registerResultListener(fragment: Fragment, result: (Result2) -> Unit) = Unit

    override fun registerChosenListener(fragment: Fragment, listener: (CheckoutOperations.Selection) -> Unit) = Unit

    /**
     * Declared over several lines but, like the others, does nothing.
     */
    override fun registerControlResultListener(
        fragment: Fragment,
        listener: (AlertBottomSheetFragment.ControlResult) -> Unit
    ) = Unit
}
