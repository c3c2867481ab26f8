/*
 * Hosts a Compose form inside a classic view. The fragment hands in handlers, the auth flag, the
 * code and its error through setters, and each change replaces the immutable applyPromoCodeState
 * with a copy, from which Content redraws. Typing goes through inputState: its callback stores the
 * text, enables the apply button only for non-empty text and clears any error. MainScreen lays out
 * the form, and NoAuthTitle is its sign-in row.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.presentation.ui.QaTheme
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseTextFieldWithState
import ru.pridano.design.compose.designsystem.InputState

/**
 * The apply-promo-code screen's form (layout fragment_apply_promo_code): the code field with its
 * error, the apply button and, for a signed-out customer, the sign-in line. The fragment reads the
 * entered code from [applyPromoCodeState] and hands in the clicks, the auth state, the code and
 * its error.
 */
class ApplyMyPromoCodesView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs, 0) {

    /**
     * Observable Compose state with a private setter: each change assigns a new copy, which
     * Compose sees and recomposes from, while outside code can only read it.
     */
    var applyPromoCodeState by mutableStateOf(ApplyPromoCodeState())
        private set

    /**
     * The empty defaults make a click before the fragment sets a handler do nothing.
     */
    private var applyClick: () -> Unit = {}
    private var goToAuth: () -> Unit = {}

    /**
     * Example: typing "A" while an error is shown sets code to "A", enables the button and sets
     * errorText to null, so the error disappears on the first edit.
     */
    private val inputState = InputState("") { code ->
        applyPromoCodeState = applyPromoCodeState.copy(code = code, isEnableApplyButton = code.isNotEmpty(), errorText = null)
    }

    fun setApplyClick(click: () -> Unit) {
        applyClick = click
    }

    fun setGoToAuth(click: () -> Unit) {
        goToAuth = click
    }

    fun setAuthState(isAuthorized: Boolean) {
        applyPromoCodeState = applyPromoCodeState.copy(isAuth = isAuthorized)
    }

    /**
     * The error stays visible until the next text change, whose callback resets errorText.
     */
    fun setCodeError(error: String) {
        applyPromoCodeState = applyPromoCodeState.copy(errorText = error)
    }

    /**
     * Writes into the field's InputState, the same holder the composable text field reads.
     */
    fun setCode(code: String) = inputState.updateText(code)

    @Composable
    override fun Content() {
        QaTheme {
            // The wrapping lambdas read the handler fields when clicked, so a handler set after
            // the first composition is still the one that runs.
            MainScreen({ applyClick() }, { goToAuth() }, applyPromoCodeState.isAuth, applyPromoCodeState.errorText, inputState)
        }
    }
}

/** The sign-in line shown to a signed-out customer; a tap calls [onClick]. */
@Composable
internal fun NoAuthTitle(onClick: () -> Unit) {
    // clickable comes before padding in the modifier chain, so the padded area around the icon and
    // text also takes taps.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the text sit 8 dp apart, centred vertically.
        ComposableSingletonsApplyMyPromoCodesViewKt.userCircleIcon()
        Text(stringResource(R.string.apply_promo_code_sign_in), style = LocalNewTypography.current.body)
    }
}

/** The form: the sign-in line unless [isAuth], the code field with [errorText], the apply button. */
@Composable
internal fun MainScreen(
    onApplyClick: () -> Unit,
    onGoToAuth: () -> Unit,
    isAuth: Boolean,
    errorText: String?,
    inputState: InputState,
) {
    // 16 dp around the form and between the sign-in row, the field and the button.
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Only a signed-out customer sees the sign-in row.
        if (!isAuth) NoAuthTitle(onGoToAuth)
        BaseTextFieldWithState(inputState, stringResource(R.string.apply_promo_code_hint), error = errorText.orEmpty())
        BaseButton(stringResource(R.string.apply_promo_code_apply), onApplyClick, Modifier.fillMaxWidth())
    }
}
