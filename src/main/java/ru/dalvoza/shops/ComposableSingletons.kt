/*
 * Holds a composable body for an AnimatedVisibilityScope. It stacks an 8-unit vertical spacer
 * above an attention message that shows the shops_empty_search string.
 */
package ru.dalvoza.shops

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.pridano.customer.R
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.attentionMessage

@JvmField
val emptySearchContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column {
        VSpacer(8)
        attentionMessage(stringResource(R.string.shops_empty_search))
    }
}
