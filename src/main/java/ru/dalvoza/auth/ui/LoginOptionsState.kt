/*
 * Renders the phone-login options screen from a LoginState.LoginOptions value: a title, a phone
 * field, a check error, a continue button, agreement links and an optional skip button.
 * LoginOptionsState places this form and a CaptchaWebView in one full-size Box, with the captcha
 * added second so it is drawn above the form. Every user action is a callback taken from the
 * state. Beyond a remembered focus requester, the composables keep no state of their own, and they
 * map state errors to localized strings.
 */
package ru.dalvoza.auth.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp

import ru.dalvoza.auth.presentation.LoginState
import ru.dalvoza.auth.presentation.PhoneNumberError
import ru.dalvoza.presentation.ui.LocalNewColors as LocalQaNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography as LocalQaNewTypography
import ru.dalvoza.ui.strings.LocalizedClickableText
import ru.dalvoza.ui.strings.buildLocalizedAnnotatedString
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.PhoneTextField

@Composable
private fun Agreements(
    onPrivacyPolicyClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The two link labels are inserted into the disclaimer template as arguments. Both sit inside
    // a withStyle block with the Primary color, and each argument is bound to its own click
    // callback, so the privacy-policy text and the user-agreement text open different targets.
    val agreementsText = buildLocalizedAnnotatedString(R.string.new_auth_disclaimer) {
        val privacyPolicy = stringResource(id = R.string.new_auth_disclaimer_privacy_policy)
        val userAgreement = stringResource(id = R.string.new_auth_disclaimer_user_agreement)
        withStyle(
            SpanStyle(
                color = LocalQaNewColors.current.Primary,
            ),
        ) {
            argument(privacyPolicy) { onClick(onPrivacyPolicyClick) }
            argument(userAgreement) { onClick(onUserAgreementClick) }
        }
    }
    // Text outside the two arguments uses body2 in textSecondary, so only the links stand out in
    // the Primary color.
    LocalizedClickableText(
        text = agreementsText,
        modifier = modifier.padding(
            horizontal = 8.dp
        ),
        style = LocalQaNewTypography.current.body2.copy(
            color = LocalQaNewColors.current.textSecondary
        )
    )
}

@Composable
private fun LoginOptionsContent(
    state: LoginState.LoginOptions
) {
    // The requester is remembered so that the same instance survives recomposition, which keeps
    // the LaunchedEffect key stable.
    val focusRequester = remember { FocusRequester() }
    // Padding is applied before background, so the background fills only the area inside the 24dp
    // side insets.
    Column(
        modifier = Modifier
            .focusRequester(focusRequester)
            .padding(horizontal = 24.dp)
            .background(color = LocalQaNewColors.current.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(
            space = 16.dp
        )
    ) {
        Text(
            text = stringResource(id = R.string.new_auth_title_login),
            style = LocalQaNewTypography.current.title2SemiBold,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(
                space = 20.dp
            )
        ) {
            // The keyboard action calls the same onContinueClick as the button, but this code does
            // not check continueButtonEnabled before passing it to the field.
            PhoneTextField(
                modifier = Modifier.fillMaxWidth(),
                onNumberChanged = state.onPhoneNumberChanged,
                label = stringResource(id = R.string.new_auth_phone_field_title),
                initialNumber = state.initialPhoneNumber,
                country = null,
                error = state.phoneNumberError?.let { error ->
                    when (error) {
                        PhoneNumberError.WrongFormat -> {
                            stringResource(id = R.string.new_auth_phone_error_wrong_number)
                        }
                    }
                },
                onActionClick = state.onContinueClick
            )
            AuthCheckError(
                state = state,
            )
            BaseButton(
                text = stringResource(id = R.string.new_auth_button_continue),
                style = BaseButtonStyle.FilledStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onContinueClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = state.continueButtonEnabled
            )
            Agreements(
                onPrivacyPolicyClick = state.onPrivacyPolicyClick,
                onUserAgreementClick = state.onUserAgreementClick
            )
        }
        // The skip action exists only while skipButtonVisible is true, and the button is removed
        // entirely otherwise.
        if (state.skipButtonVisible) {
            BaseButton(
                text = stringResource(id = R.string.new_auth_button_skip),
                style = BaseButtonStyle.TransparentStyle,
                iconType = BaseIconType.FirstIconType,
                modifier = Modifier.fillMaxWidth(),
                onClick = state.onSkipClick
            )
        }
    }
    // Focus the form unless the captcha is on screen
    LaunchedEffect(focusRequester) {
        // The effect is keyed on a requester that never changes, so it runs once when the content
        // enters composition. isCaptchaVisible is read only at that moment, and if the captcha
        // hides later, focus is not requested again.
        if (!state.isCaptchaVisible) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
fun LoginOptionsState(
    state: LoginState.LoginOptions,
    webViewState: WebViewState,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Composition order matters: the captcha is the later Box child, so it is drawn over the
        // form content.
        LoginOptionsContent(state = state)
        CaptchaWebView(
            state = state,
            webViewState = webViewState,
        )
    }
}
