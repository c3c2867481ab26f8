/*
 * Embeds the shops search composable in a classic Android view so XML layouts and view code can
 * host it. Callers set the three Compose-state properties, and each write triggers recomposition.
 * The typed query lives in state remembered inside Content, so it is lost whenever the composition
 * is disposed and rebuilt.
 */
package ru.dalvoza.shops

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

class ShopsSearchView(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs) {
    /**
     * Defaults to a no-op, so typing before a listener is assigned only updates the field.
     */
    var onQueryChanged by mutableStateOf<(String) -> Unit>({})
    var noShopsNoticeVisible by mutableStateOf(false)
    /**
     * Overrides noShopsNoticeVisible: with both set to true, the notice stays hidden.
     */
    var noticeShouldBeHidden by mutableStateOf(false)

    init {
        // Disposes the composition only when the view tree's lifecycle owner is destroyed, not
        // when the view detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @Composable
    override fun Content() {
        var query by remember { mutableStateOf("") }
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            ShopsSearch(
                query = query,
                onQueryChanged = {
                    query = it
                    onQueryChanged(it)
                },
                noShopsNoticeVisible = noShopsNoticeVisible && !noticeShouldBeHidden
            )
        }
    }
}
