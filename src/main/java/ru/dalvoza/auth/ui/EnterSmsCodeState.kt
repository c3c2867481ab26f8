/*
 * Renders the SMS-code step of the login flow from a LoginState.EnterSmsCode, with every user
 * action passed back through callbacks carried in that state. EnterSmsCodeState stacks the form
 * and the captcha web view in one Box. EnterSmsCodeStateContent lays out a title, a disclaimer
 * with the masked phone number, a four-digit code field, any check error, a resend button gated by
 * a countdown, and a back button. Focus moves to the form whenever the state's token changes,
 * unless the captcha is visible.
 */
package ru.dalvoza.auth.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.Duration
import ru.dalvoza.auth.presentation.LoginState
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.ui.compose.utils.rememberCountdownTimer
import ru.dalvoza.ui.strings.localizedAnnotatedStringResource
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.CodeTextField
import ru.pridano.customer.R

@Composable
fun EnterSmsCodeState(
    state: LoginState.EnterSmsCode,
    webViewState: WebViewState,
    modifier: Modifier = Modifier
) {
    // Box draws later children above earlier ones, so the captcha view is layered over the form
    // rather than beside it.
    Box(modifier.fillMaxSize()) {
        EnterSmsCodeStateContent(state)
        CaptchaWebView(state, webViewState)
    }
}

@SuppressLint("StringFormatInvalid")
@Composable
fun EnterSmsCodeStateContent(
    state: LoginState.EnterSmsCode,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition and the LaunchedEffect below keeps
    // targeting this Column.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .focusRequester(focusRequester),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(R.string.new_auth_title_enter_sms_code),
                textAlign = TextAlign.Center,
                style = LocalNewTypography.current.title2SemiBold
            )
            SentCodeToDisclaimer(
                phoneNumber = state.phoneNumber,
                onPhoneNumberClick = state.onPhoneNumberClick
            )
        }
        // The field is capped at four digits, and each edit is reported through
        // state.onCodeChanged rather than held locally.
        CodeTextField(
            value = state.code,
            maxDigits = 4,
            onValueChange = state.onCodeChanged
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            AuthCheckError(state)
            // The countdown restarts from state.timeoutStart over state.timeout and counts down to
            // Duration.ZERO.
            val counter = rememberCountdownTimer(state.timeoutStart, state.timeout)
            // Exact equality with Duration.ZERO is the only signal that the wait has ended, so the
            // button stays disabled until the timer reaches zero exactly.
            val isZero = counter == Duration.ZERO
            // While time remains, the label embeds the remaining time as formatted by
            // MoneyFormatter.formatTimeLeft; at zero it switches to the plain request-code text.
            val buttonText =
                when {
                    isZero -> stringResource(R.string.new_auth_enter_sms_code_button_request_code)
                    else -> stringResource(
                        R.string.new_auth_enter_sms_code_button_request_code_in,
                        MoneyFormatter.formatTimeLeft(counter)
                    )
                }
            BaseButton(
                style = BaseButtonStyle.FadedStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onResendCodeClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = isZero,
                text = buttonText
            )
            BaseButton(
                style = BaseButtonStyle.TransparentStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onBackClick,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.new_auth_enter_phone_digits_button_back)
            )
        }
        // Focus the code input unless the captcha is being shown
        LaunchedEffect(focusRequester, state.token) {
            // Keying the effect on state.token makes it run again when the token changes, not only
            // on first composition.
            if (!state.isCaptchaVisible) focusRequester.requestFocus()
        }
    }
}

@Composable
private fun SentCodeToDisclaimer(
    phoneNumber: String,
    onPhoneNumberClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The phone number is shown through MoneyFormatter.applyMask, drawn in the Primary colour, and
    // given its own click handler inside the localized string.
    val disclaimer = localizedAnnotatedStringResource(R.string.new_auth_enter_sms_code_disclaimer) {
        argument(MoneyFormatter.applyMask(phoneNumber)) {
            style(SpanStyle(color = LocalNewColors.current.Primary))
            onClick(onPhoneNumberClick)
        }
    }
    // A tap passes its character offset to disclaimer.onIndexClicked, which matches it against the
    // annotated phone-number argument.
    ClickableText(
        text = disclaimer.value,
        modifier = modifier,
        style = LocalNewTypography.current.body2Regular.copy(textAlign = TextAlign.Center),
        onClick = disclaimer::onIndexClicked
    )
}
