/*
 * Replays a BaseTopAppBar call when the composer restarts its scope. It holds every argument of
 * the earlier call, including that call's change flags and default flags, and passes them back in
 * on invoke. The flags given to invoke are ignored in favour of the stored ones.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class BaseTopAppBarBaseTopAppBarClosure2(
    private val title: Function2<Composer, Int, Unit>,
    private val modifier: Modifier,
    private val navigationIcon: Function2<Composer, Int, Unit>,
    private val actions: Function3<RowScope, Composer, Int, Unit>,
    private val windowInsets: WindowInsets?,
    private val colors: TopAppBarColors?,
    private val changed: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    var scrollBehavior: TopAppBarScrollBehavior? = null

    /**
     * The stored changed value is reused with the force flag added, so the restarted call cannot
     * skip. defaultFlags passes through untouched, so parameters that took their defaults in the
     * first call take them again.
     */
    override operator fun invoke(composer: Composer, unused: Int) {
        // Recompose with the force flag set on the original change flags
        BaseTopAppBar(
            title = title,
            modifier = modifier,
            navigationIcon = navigationIcon,
            actions = actions,
            windowInsets = windowInsets,
            colors = colors,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaultFlags = defaultFlags
        )
    }
}
