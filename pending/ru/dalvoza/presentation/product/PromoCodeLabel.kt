package ru.dalvoza.presentation.product

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class PromoCodeLabel constructor(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    /**
     * Compose state, so assigning a new value recomposes the label.
     */
    val text = mutableStateOf("")

    @Composable
    override fun Content() {
        // An empty text draws nothing, so the label takes no visible space until a code is set.
        if (text.value.isEmpty()) {
            return
        }
        PromoCodeLabelScreen(code = text.value)
    }

}
