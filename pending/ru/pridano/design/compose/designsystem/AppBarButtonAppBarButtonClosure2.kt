/*
 * Holds the arguments of one AppBarButton call and replays that call when Compose restarts its
 * scope, passing back the same modifier, text, click handler and defaults mask.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts AppBarButton with the captured arguments when its scope recomposes.
internal class AppBarButtonAppBarButtonClosure2(
    private val changed: Int,
    private val defaultParams: Int,
    private val modifier: Modifier?,
    private val text: String,
    private val onClick: () -> Unit
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, i: Int) {
        // The changed flags get their lowest bit set with "or 1" before updateChangedFlags adjusts
        // them for the restarted call.
        AppBarButton(
            modifier = modifier,
            text = text,
            onClick = onClick,
            changed = updateChangedFlags(changed or 1),
            defaultParams = defaultParams,
            composer = composer
        )
    }

}
