/*
 * Maps each SelectPaymentMethodViewModel output to one navigation step on the fragment. Most
 * branches dispatch a router command, one shows a sheet directly through the parent fragment
 * manager, and one resets to the root screen and switches tabs. Target screens come from routers
 * the fragment holds, or from fragments built here with Bundle arguments under fixed string keys.
 * Every PopToScreen here passes false as its second argument. The closure keeps no state and reads
 * everything from the output and the fragment at call time.
 */
package ru.dalvoza.order.payment.new_screen.ui

import android.os.Bundle
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.RootScreen
import app.navigation.ShowNamedCommand
import app.navigation.fragmentScreen
import locator.ServiceLocatorHolder
import mvp.ScreenConfig
import ru.dalvoza.code_scanner.CodeScannerRouter
import ru.dalvoza.order.payment.referral.CodeScannerLauncher
import app.delivery.options.DeliveryOption
import ru.dalvoza.ScreenTitle
import ru.dalvoza.presentation.design.dialog.setResultKey
import ru.dalvoza.CheckoutResult
import ru.dalvoza.order.payment.changeaddress.ui.ChangeAddressFragment
import ru.dalvoza.order.payment.discount_details.ui.DiscountDetailsFragment
import ru.dalvoza.order.payment.new_payment.ui.PaymentFragment
import ru.dalvoza.order.payment.new_screen.presentation.SelectPaymentMethodViewModel
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.notificator
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.toCartView
import ru.pridano.customer.R
import ru.dalvoza.common.webpage.source.WebPageSource

internal class SelectPaymentMethodFragmentRenderClosure1x1(
    private val fragment: SelectPaymentMethodFragment
) : (SelectPaymentMethodViewModel.Output) -> Unit {
    override fun invoke(output: SelectPaymentMethodViewModel.Output) {
        when (output) {
            is SelectPaymentMethodViewModel.Output.ShowPaymentInfo -> {
                fragment.findRouter().dispatch(
                    PopToScreen(
                        PaymentFragment.newInstance(output.orderPaymentInfo).fragmentScreen(),
                        false
                    )
                )
            }
            is SelectPaymentMethodViewModel.Output.ChooseDelivery -> {
                // The cart is converted with toCartView before the promotion router builds the
                // promo-code screen, which also receives the output's delivery type.
                fragment.findRouter().dispatch(PopToScreen(
                    fragment.promotionRouter.createApplyPromoCodeFragment(output.cart.toCartView(), output.deliveryType).fragmentScreen(),
                    false))
            }
            is SelectPaymentMethodViewModel.Output.ShowOrder -> {
                // ExitScreen is dispatched first. The completed-order screen is then shown through
                // the order route commander, using the router fetched again from the fragment.
                fragment.findRouter().dispatch(ExitScreen)
                fragment.orderRouteCommander.showOrderCompleted(fragment.findRouter(), output.order)
            }
            is SelectPaymentMethodViewModel.Output.ShowOrderDetails -> {
                fragment.orderRouteCommander.showOrder(fragment.findRouter(), output.order)
            }
            is SelectPaymentMethodViewModel.Output.ShowItemDetails -> {
                // The warning sheet is configured through static setters on
                // AlertBottomSheetFragment. The missing item's article is formatted into the
                // not-enough-product message, and the sheet has a single OK button.
                val dialog = AlertBottomSheetFragment().apply {
                    AlertBottomSheetFragment.setTitle(this, fragment.getString(R.string.dialog_warning))
                    AlertBottomSheetFragment.setMessage(this, fragment.getString(R.string.cart_not_enough_product, output.itemArticle))
                    AlertBottomSheetFragment.setPositiveButtonText(this, fragment.getString(R.string.dialog_ok))
                    AlertBottomSheetFragment.setSingleButton(this)
                    // This result key and the name given to ShowNamedCommand below are the same
                    // literal, so change them together.
                    setResultKey("result_not_enough_item")
                }
                fragment.findRouter().dispatch(
                    ShowNamedCommand("result_not_enough_item", dialog.fragmentScreen())
                )
            }
            is SelectPaymentMethodViewModel.Output.Retry -> {
                // Opens a web page screen with an empty source, no title and the standard delivery
                // option.
                fragment.findRouter().dispatch(
                    PopToScreen(
                        fragment.commonRouter.newWebPage(WebPageSource.Empty, ScreenTitle.NoTitle, DeliveryOption.StandardOption)
                            .fragmentScreen(), false
                    )
                )
            }
            is SelectPaymentMethodViewModel.Output.Back -> {
                // The payment screen from twoCanRouter is dispatched as it is, with no name and no
                // fragmentScreen conversion.
                fragment.findRouter().dispatch(ShowNamedCommand(null, fragment.twoCanRouter.createPaymentScreen()))
            }
            is SelectPaymentMethodViewModel.Output.Dismiss -> {
                fragment.findRouter().dispatch(ExitScreen)
            }
            is SelectPaymentMethodViewModel.Output.ShowDiscounts -> {
                // Unlike the other branches, the discount sheet bypasses the router and is shown
                // on the parent fragment manager with no tag. Existing arguments are reused if
                // present, otherwise a new Bundle is created. Discounts go in as a parcelable
                // ArrayList and the total as a double.
                DiscountDetailsFragment().apply {
                    arguments = (arguments ?: Bundle()).apply {
                        this.putParcelableArrayList("discount_details", ArrayList(output.discounts))
                        this.putDouble("total_discount_amount", output.totalDiscount)
                    }
                }.show(fragment.parentFragmentManager, null)
            }
            is SelectPaymentMethodViewModel.Output.ShowPersonalPromotion -> {
                fragment.findRouter().dispatch(
                    ShowNamedCommand(
                        null,
                        fragment.promotionRouter.createPromocodeInfoFragment(output.personalPromotion).fragmentScreen())
                )
            }
            is SelectPaymentMethodViewModel.Output.ShowSubtotals -> {
                // Subtotals and terms are both built by the recipient router.
                fragment.findRouter().dispatch(
                    PopToScreen(
                        fragment.recipientRouter.createSubtotalsFragment().fragmentScreen(),
                        false
                    )
                )
            }
            is SelectPaymentMethodViewModel.Output.OpenTerms -> {
                fragment.findRouter().dispatch(
                    PopToScreen(
                        fragment.recipientRouter.createTermsFragment().fragmentScreen(),
                        false
                    )
                )
            }
            is SelectPaymentMethodViewModel.Output.ContinueToPayment -> {
                // ContinueToPayment and Dismiss both only dispatch ExitScreen.
                fragment.findRouter().dispatch(ExitScreen)
            }
            is SelectPaymentMethodViewModel.Output.OpenCart -> {
                // Resets navigation to the root screen, then asks the shared notificator to switch
                // to the tab named CHECK.
                fragment.findRouter().dispatch(RootScreen)
                notificator.switchTabDefault("CHECK")
            }
            is SelectPaymentMethodViewModel.Output.GoToChooseAddress -> {
                fragment.findRouter().dispatch(PopToScreen(
                    ChangeAddressFragment().apply {
                        arguments = (arguments ?: Bundle()).apply {
                            // The cart is passed as a parcelable under the key cart, so
                            // ChangeAddressFragment has to read that same key.
                            this.putParcelable("cart", output.cart)
                        }
                    }.fragmentScreen(), false))
            }
            is SelectPaymentMethodViewModel.Output.GoToChangeAddress -> {
                // Only the cart products are wrapped in a CheckoutResultCart. The current address
                // is passed separately to the checkout variant of the address chooser.
                val deliveryAddressFragment = fragment.chooseAddressRouter.createForCheckout(
                    CheckoutResult.CheckoutResultCart(
                        products = output.cartProducts
                    ),
                    output.address
                )
                fragment.findRouter().dispatch(
                    PopToScreen(
                        deliveryAddressFragment.fragmentScreen(), false
                    )
                )
            }
            is SelectPaymentMethodViewModel.Output.GoToSelectShopAddress -> {
                val screen = fragment.shopsRouter.createSelectShopFragment(output.cart).fragmentScreen()
                fragment.findRouter().dispatch(PopToScreen(screen, false))
            }

            is SelectPaymentMethodViewModel.Output.GoToSelectPickupPoint -> {
                // The value from pickupScreen goes straight into PopToScreen, unlike the other
                // branches, which convert a fragment with fragmentScreen.
                fragment.findRouter().dispatch(PopToScreen(
                    fragment.pickupPointRouter.pickupScreen(output.cartProducts),
                    false))
            }
            is SelectPaymentMethodViewModel.Output.Confirm -> {
                // The scanner fragment is built when this output arrives, because CodeScannerRouter is
                // looked up from the service locator at that moment.
                fragment.findRouter().dispatch(PopToScreen(run {
                    val featureApi = ServiceLocatorHolder.locator.get(CodeScannerRouter::class.java)
                    // The scanner is set up for the short employee scanner screen with no second
                    // screen, and its result key is short_employee_result.
                    featureApi.createFragment(
                        ScreenConfig(
                            ScreenConfig.Screens(CodeScannerLauncher.ShortEmployeeScannerScreen(), null),
                            "short_employee_result"
                        )
                    )
                }.fragmentScreen(), false))
            }

            is SelectPaymentMethodViewModel.Output.ShowErrorDialog -> {
                // The error text is taken from the throwable's msg and stored under
                // argument_message in the dialog's arguments.
                val dialog = MessageDialogFragment().apply {
                    arguments = (arguments ?: Bundle()).apply {
                        this.putString("argument_message", output.throwable.msg)
                    }
                }
                fragment.findRouter().dispatch(
                    ShowNamedCommand(null, dialog.fragmentScreen())
                )
            }


        }
    }
}
