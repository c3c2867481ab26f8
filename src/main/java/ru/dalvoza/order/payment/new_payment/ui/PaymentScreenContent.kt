/*
 * Jetpack Compose UI for the order payment flow. PaymentScreenContent draws a top bar with a close
 * button, then renders the body according to the current PaymentScreenState subtype: an error, a
 * loading indicator, a list of payment options, or a QR code for payment. Every user action is
 * forwarded to a callback carried by the state object. The composables hold only local UI state:
 * whether the not-paid notice is visible, and the generated QR bitmap.
 */
package ru.dalvoza.order.payment.new_payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay
import ru.dalvoza.domain.ForbiddenException
import ru.dalvoza.order.payment.new_payment.presentation.PaymentScreenState
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography
import ru.dalvoza.util.barcodes.createQrBitmap
import ru.pridano.courier.presentation.deliveries.pass.pay.select.PaymentOptionItem
import ru.pridano.customer.R
import ru.pridano.design.compose.NoticeType
import ru.pridano.design.compose.QaButton
import ru.pridano.design.compose.QaCloseButton
import ru.pridano.design.compose.QaDivider
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.QaNotice
import ru.pridano.design.compose.designsystem.BaseTopAppBar as QaTopAppBar
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.util.KeepBrightnessLifecycleAt
import ru.pridano.design.compose.util.KeepScreenOn

/**
 * Shows the payment options as a scrollable list, with an optional check-payment button pinned to
 * the bottom and a transient error notice. An inactive option still gets its click forwarded to
 * state.onPaymentOptionClick; only its icon tint and the active flag passed to PaymentOptionItem
 * differ.
 */
@Composable
fun ChoosePaymentOption(state: PaymentScreenState.ChoosePaymentOption) {
    val paymentOptions = state.paymentOptions

    // Box children are stacked in order, so the pinned button is drawn over the scrolling list and
    // the notice is drawn over both.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            paymentOptions.forEachIndexed { index, paymentOption ->
                PaymentOptionItem(
                    icon = {
                        val density = LocalDensity.current
                        // Inactive options get their icon tinted
                        val inactiveColorFilter = ColorFilter.tint(LocalColors.current.disabledState.value)
                        GlideImage(
                            imageModel = PaymentScreenContentChoosePaymentOptionClosure1x1x1x1x1x1(paymentOption),
                            modifier = Modifier.size(24.dp),
                            requestOptions = { PaymentScreenContentChoosePaymentOptionClosure1x1x1x1x1x2(density).invoke() },
                            imageOptions = ImageOptions(
                                colorFilter = if (!paymentOption.active) inactiveColorFilter else null
                            ),
                        )
                    },
                    active = paymentOption.active,
                    title = paymentOption.title,
                    description = paymentOption.description,
                    error = paymentOption.error,
                    onClick = { state.onPaymentOptionClick(paymentOption) }
                )

                // Dividers go only between items: three options produce two dividers, one option
                // produces none, and an empty list renders only the top spacer.
                if (index != paymentOptions.size - 1) {
                    QaDivider()
                }
            }

            // This extra bottom space lets the last option scroll clear of the button that
            // overlays the list. It is added only when that button is shown.
            if (state.checkPaymentButtonVisible) {
                Spacer(modifier = Modifier.height(80.dp))
            }
        }

        if (state.checkPaymentButtonVisible) {
            // The button is aligned to the bottom of the Box rather than placed inside the
            // scrolling Column, so it stays in view at any scroll position.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp)
                    .fillMaxWidth()
            ) {
                QaButton(
                    text = stringResource(R.string.payment_check_payment),
                    onClick = state.onCheckPaymentClick
                )
            }
        }

        // The initial value is read from state.orderIsNotPaidYet only when this composable first
        // enters composition. Later changes to the flag do not reassign it, because remember has
        // no key.
        var noticeVisible by remember {
            mutableStateOf(state.orderIsNotPaidYet)
        }

        // The effect restarts whenever orderIsNotPaidYet changes. If the notice is visible at that
        // point, it waits 2000 ms and then hides the notice. If the flag changes again during the
        // wait, the pending delay is cancelled and the check runs again.
        LaunchedEffect(state.orderIsNotPaidYet) {
            if (noticeVisible) {
                delay(2000)
                noticeVisible = false
            }
        }

        QaNotice(
            type = NoticeType.ERROR,
            text = stringResource(R.string.payment_order_is_not_paid_yet),
            visible = noticeVisible,
        )
    }
}


/**
 * Renders the exception's msg as a full-width, centred banner on the highlight colour. Unlike the
 * generic error screen, it offers no retry action.
 */
@Composable
fun ForbiddenPaymentMessage(error: ForbiddenException) {
    Text(
        text = error.msg,
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.highlightState.value)
            .padding(16.dp),
        color = LocalColors.current.onSurfaceState.value,
        textAlign = TextAlign.Center,
        style = LocalTypography.current.body3,
    )
}


@Composable
fun HandlePaymentScreenStateError(state: PaymentScreenState.Error) {
    // A ForbiddenException gets the message banner. Any other throwable falls through to the
    // shared error screen, which is wired to state.onRetryClick.
    when (state.error) {
        is ForbiddenException -> {
            ForbiddenPaymentMessage(error = state.error)
        }
        else -> QaErrorScreenState(throwable = state.error, onRetryClick = state.onRetryClick)
    }
}


/**
 * Root of the payment screen. The caller supplies the title and the close action, and the state
 * decides what appears below the top bar. The modifier applies to the outer column, which fills
 * the screen on the primary colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentScreenContent(
    onCloseClick: () -> Unit,
    title: String,
    state: PaymentScreenState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalColors.current.primaryState.value),
    ) {

        QaTopAppBar(
            title = {
                Text(text = title)
            },
            navigationIcon = {
                QaCloseButton(onClick = onCloseClick)
            }
        )

        // Each state subtype maps to exactly one body composable. A new state subtype needs a
        // branch here, or it renders only the top bar.
        when (state) {
            is PaymentScreenState.Error -> HandlePaymentScreenStateError(state = state)
            is PaymentScreenState.LoadingState -> QaLoadingScreenState()
            is PaymentScreenState.ChoosePaymentOption -> ChoosePaymentOption(state = state)
            is PaymentScreenState.QrCode -> {
                QrCodeScreen(
                    state = state
                )
            }
        }
    }
}


/**
 * Shows a QR code for the payment link, with share, SMS, check-payment and continue actions. The
 * expiry time is displayed near the bottom.
 */
@Composable
fun QrCodeScreen(
    state: PaymentScreenState.QrCode,
    modifier: Modifier = Modifier,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // While this screen is in composition, display brightness is held at full (1f) for the given
    // lifecycle owner and the screen is kept on. This keeps the code on the display while it is
    // being scanned.
    KeepBrightnessLifecycleAt(lifecycleOwner = lifecycleOwner, brightness = 1f)
    KeepScreenOn()

    // The bitmap is square, at this size converted to pixels with the current density. For
    // example, at a density of 2.0, 130.dp becomes a 260×260 px bitmap.
    val qrSize = 130.dp
    // The bitmap is rebuilt whenever state.url changes, so the shown code always matches the
    // current link.
    val qrImage by with(LocalDensity.current) {
        remember(state.url) {
            // The block reads no snapshot state, so it is evaluated once, on first read, for each
            // remembered url. Recompositions with the same url reuse that bitmap.
            derivedStateOf {
                createQrBitmap(
                    qrSize.roundToPx(),
                    qrSize.roundToPx(),
                    state.url
                ).asImageBitmap()
            }
        }
    }

    Box(modifier = modifier) {
        // SpaceBetween pushes the title, QR code and share buttons to the top, and the expiry text
        // and final actions to the bottom, with the free space between them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                modifier = Modifier.background(LocalColors.current.backgroundState.value),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.payment_order_qrcode_title),
                    modifier = Modifier.padding(16.dp),
                    color = LocalColors.current.onBackgroundState.value,
                    style = LocalTypography.current.caption2
                )

                Image(
                    bitmap = qrImage,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 24.dp)
                        .align(Alignment.CenterHorizontally)
                )

                // The lambda is rebuilt only when a different state instance arrives, so the
                // button keeps the same onClick across recompositions. It passes the state's url
                // to onShare.
                val onShare = remember(state) { { state.onShare(state.url) } }
                BaseButton(
                    style = BaseButtonStyle.FilledStyle,
                    iconType = BaseIconType.FirstIconType,
                    onClick = onShare,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.payment_order_qrcode_share)
                )

                VSpacer(16.dp)

                // Same pattern as onShare, but this action passes the paymentId to onShareSms
                // instead of the url.
                val onShareSms = remember(state) { { state.onShareSms(state.paymentId) } }
                BaseButton(
                    style = BaseButtonStyle.FilledStyle,
                    iconType = BaseIconType.FirstIconType,
                    onClick = onShareSms,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(R.string.payment_order_qrcode_send_by_sms)
                )
            }

            Column(
                modifier = Modifier
                    .background(LocalColors.current.backgroundState.value)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // state.expiresTime is inserted as the format argument of the expiry string
                // resource.
                Text(
                    text = stringResource(R.string.payment_order_qrcode_expiry_date, state.expiresTime),
                    color = LocalColors.current.hintState.value,
                    style = LocalTypography.current.caption2
                )

                // This button uses the same onCheckPaymentClick callback name as the option list's
                // pinned button, but here it is always shown. On the option list, that button
                // depends on checkPaymentButtonVisible.
                BaseButton(
                    style = BaseButtonStyle.OutlinedStyle,
                    iconType = BaseIconType.FirstIconType,
                    onClick = state.onCheckPaymentClick,
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.payment_check_payment)
                )

                BaseButton(
                    style = BaseButtonStyle.FadedStyle,
                    iconType = BaseIconType.FirstIconType,
                    onClick = state.onContinue,
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.payment_order_qrcode_continue)
                )
            }
        }
    }
}
