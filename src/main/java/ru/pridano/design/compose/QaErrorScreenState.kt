/*
 * Renders a full-screen error state with a generic loading-error message, a retry button and,
 * outside inspection mode, a support button. The caller supplies the throwable to report and the
 * retry action. A composition-scoped flag starts false, and tapping the message sets it. The tap
 * swaps the generic text for the throwable's formatted message, copies a formatted report to the
 * clipboard and shows a toast. The throwable also feeds the support action, so every detail the
 * screen can reveal or send comes from that one argument.
 */
package ru.pridano.design.compose

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import di.ParentComponent
import ru.dalvoza.design.formatMessage
import ru.dalvoza.design.formatReport
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.presentation.ui.LocalColors
import ru.dalvoza.presentation.ui.LocalTypography
import ru.pridano.customer.R

@Composable
public fun QaErrorScreenState(modifier: Modifier = Modifier.fillMaxSize().background(LocalColors.current.backgroundState.value), throwable: Throwable, onRetryClick: () -> Unit) {
    val isInspectMode = LocalInspectionMode.current
    // Logging runs once each time the screen enters the composition; it is skipped in inspection mode,
    // where the component holder is not used.
    LaunchedEffect(Unit) {
        if (!isInspectMode) ParentComponent.Holder.INSTANCE.logger.onErrorScreenShown()
    }

    // The flag is remembered across recompositions and is only ever set to true by the tap
    // handler, so once the detailed message is revealed it stays until this screen leaves the
    // composition.
    val isShowErrorMessage = remember { mutableStateOf(false) }
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val spacerSize = 10
        Spacer(modifier = Modifier.height(spacerSize.dp))

        val message = if (isShowErrorMessage.value) {
            // If formatMessage returns null, the text becomes empty rather than falling back to
            // the generic string.
            formatMessage(throwable) ?: ""
        } else {
            stringResource(R.string.network_error_data_loading_error)
        }

        // The tap handler and the support button exist only outside inspection mode, where there
        // is a clipboard and an app to send the report from.
        val clickableModifier = if (!isInspectMode) {
            // A null indication means the tap shows no ripple, so the text does not look like a
            // button; the remembered interaction source keeps one instance across recompositions.
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Setting the flag first schedules a recomposition that switches the text to the
                // detailed message, while the rest of this handler copies the report in the same
                // tap.
                isShowErrorMessage.value = true
                val reportTextShort = formatReport(throwable)
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clipData = ClipData.newPlainText("Error Stack", reportTextShort)
                clipboardManager?.setPrimaryClip(clipData)
                Toast.makeText(context, "Error info copied!", Toast.LENGTH_SHORT).show()
            }
        } else Modifier

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .then(clickableModifier),
            color = LocalColors.current.onBackgroundState.value,
            text = message,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body2
        )

        // Retry only forwards to the caller's callback; this composable resets none of its own
        // state, including the revealed-message flag.
        QaButton(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            style = QaButtonStyle.BORDERLESS,
            text = stringResource(R.string.network_error_try_again),
            onClick = onRetryClick,
        )

        val bottomSpacerSize = 16
        Spacer(modifier = Modifier.height(bottomSpacerSize.dp))

        if (!isInspectMode) {
            // The support action receives the same throwable that the tap handler formats for the
            // clipboard.
            QaButton(
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                style = QaButtonStyle.BORDERLESS,
                text = stringResource(R.string.send_to_support),
                onClick = { ViewStateSwitcherFactory.sendToSupport(throwable) },
            )
        }
    }
}
