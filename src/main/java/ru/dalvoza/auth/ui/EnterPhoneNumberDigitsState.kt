/*
 * Draws the code-entry step of login from a LoginState.EnterPhoneNumberDigits value, using nested
 * columns spaced 24, 12 and 8 dp. User input and taps go straight to callbacks held in the state,
 * so the screen changes only when a new state is passed in. A countdown built from the state's
 * timeout fields sets both the resend label and whether resend can be tapped. A private helper
 * builds the disclaimer as a localized annotated string with the phone number as a styled,
 * clickable argument.
 */
package ru.dalvoza.auth.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.Duration
import ru.dalvoza.auth.presentation.LoginState
import ru.dalvoza.auth.presentation.CaptchaResult
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.ui.compose.utils.rememberCountdownTimer
import ru.dalvoza.ui.strings.LocalizedAnnotatedStringArgumentBuilder
import ru.dalvoza.ui.strings.LocalizedAnnotatedStringBuilder
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.CodeTextField
import ru.pridano.design.compose.designsystem.errorMessage
import ru.pridano.customer.R
import androidx.compose.material3.Text
import androidx.compose.foundation.text.ClickableText

/**
 * Apart from the countdown, everything shown is read from state, and every action calls one of its
 * lambdas.
 */
@Composable
fun EnterPhoneNumberDigitsState(
    state: LoginState.EnterPhoneNumberDigits,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.new_auth_title_enter_phone_digits),
                textAlign = TextAlign.Center,
                style = LocalNewTypography.current.title2SemiBold
            )
            SentCodeToDisclaimer(
                phoneNumber = state.phoneNumber,
                onPhoneNumberClick = state.onPhoneNumberClick
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.new_auth_enter_phone_digits_example),
                    color = LocalNewColors.current.color13,
                    style = LocalNewTypography.current.body1
                )
                // The second example text is drawn as a chip with a 2 dp color0 border and 12 dp
                // rounded corners, so it stands apart from the plain first example.
                Text(
                    modifier = Modifier
                        .border(2.dp, LocalNewColors.current.color0, RoundedCornerShape(12.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    text = stringResource(R.string.new_auth_enter_phone_digits_example2),
                    color = LocalNewColors.current.color0,
                    style = LocalNewTypography.current.body1
                )
            }
        }
        // Input stops at 4 digits, and each change goes to state.onCodeChanged. The field shows
        // state.code, so typed digits appear only after the state is updated.
        CodeTextField(
            value = state.code,
            maxDigits = 4,
            onValueChange = state.onCodeChanged
        )
        Column (
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The error text appears only when authError equals WrongCode, and no other result
            // shows a message here.
            if (state.authError == CaptchaResult.WrongCode) {
                errorMessage(
                    text = stringResource(R.string.new_auth_enter_phone_digits_wrong_code)
                )
            }
            // Gives the time left, counted from state.timeoutStart over state.timeout. It is used
            // both for the label text and for the enabled check.
            val currentTime = rememberCountdownTimer(
                state.timeoutStart,
                state.timeout
            )
            val formattedTime = MoneyFormatter.formatTimeLeft(currentTime)
            // The button can be tapped only when the time left is exactly Duration.ZERO. For
            // example, with 30 seconds left it stays disabled while the label shows the formatted
            // time.
            BaseButton(
                style = BaseButtonStyle.FadedStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onSendCodeInSmsClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = currentTime == Duration.ZERO,
                text = stringResource(
                    R.string.new_auth_enter_phone_digits_button_request_code_in,
                    formattedTime
                )
            )
            // The back button is always enabled.
            BaseButton(
                style = BaseButtonStyle.TransparentStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onBackClick,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.new_auth_enter_phone_digits_button_back)
            )
        }
    }
}

@Composable
private fun SentCodeToDisclaimer(
    phoneNumber: String,
    onPhoneNumberClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The view's resources are needed to resolve the localized disclaimer string at build time.
    val resources = LocalView.current.resources
    val annotatedStringBuilder = LocalizedAnnotatedStringBuilder(
        R.string.new_auth_enter_phone_digits_disclaimer
    )
    val phoneNumberStyle = SpanStyle(
        color = LocalNewColors.current.color0
    )
    // The phone number is inserted as a highlighted, clickable argument
    val argumentBuilder = LocalizedAnnotatedStringArgumentBuilder(
        annotatedStringBuilder.styles.lastOrNull()
    ).apply {
        // The argument starts from the builder's last style, or null if it has none, and the phone
        // style is added on top of it.
        this.addStyle(phoneNumberStyle)
        this.onClick = onPhoneNumberClick
    }
    // The phone number is the only argument added to the disclaimer resource.
    annotatedStringBuilder.arguments.add(argumentBuilder.build(phoneNumber))
    val annotatedString = annotatedStringBuilder.build(resources)

    // A tap gives its character offset, which goes to annotatedString.onIndexClicked to reach the
    // argument's onClick.
    ClickableText(
        text = annotatedString.value,
        modifier = modifier,
        style = LocalNewTypography.current.body1.copy(textAlign = TextAlign.Center),
        onClick = annotatedString::onIndexClicked
    )
}
