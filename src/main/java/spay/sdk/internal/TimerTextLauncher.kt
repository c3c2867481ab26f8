/*
 * Renders the timer label's clickability, focusability, text and colour from UI state while the
 * fragment is at least in [state]; the text includes a plural count of whole seconds only when
 * both a plurals resource and a time are present.
 */
package spay.sdk.internal

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.content.ContextCompat as ColorResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.di3.OtpBinding

// Updates the timer text while the fragment is at least in [state].
internal class TimerTextLauncher(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<OtpUiModels.OtpUiState>,
    private val binding: OtpBinding,
    private val otpFragment: OtpFragment,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) =
        fragment.repeatOnLifecycle(state) {
            flow.collect { uiState ->
                val timerText = binding.timerText
                timerText.isClickable = uiState.isEnabled
                timerText.isFocusable = uiState.isEnabled
                val pluralsRes = uiState.pluralsRes
                // the remaining time is held in milliseconds
                val millisLeft = uiState.seconds
                timerText.text = if (pluralsRes != null && millisLeft != null) {
                    // Integer division truncates, so 45999 ms gives 45 and anything under 1000 ms
                    // gives 0.
                    val seconds = (millisLeft.toLong() / 1000L).toInt()
                    // seconds is passed twice: once to choose the plural form and once as the
                    // format argument.
                    val plurals = timerText.resources.getQuantityString(pluralsRes, seconds, seconds)
                    // The plural phrase fills the placeholder in textRes.
                    otpFragment.getString(uiState.textRes, plurals)
                } else {
                    // Without a plurals resource or a time, textRes is shown with no format
                    // arguments.
                    otpFragment.getString(uiState.textRes)
                }
                timerText.setTextColor(ColorResolver.getColor(context, uiState.color))
            }
        }

}
