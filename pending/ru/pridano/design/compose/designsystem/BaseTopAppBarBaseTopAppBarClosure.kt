/*
 * Wraps a Material 3 TopAppBar call as a composable function object. When invoked, it builds the
 * title slot from BaseTopAppBarTitleContent around the stored title. The stored modifier,
 * navigation icon, actions, insets and colors go to TopAppBar unchanged.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class BaseTopAppBarBaseTopAppBarClosure(
    private val modifier: Modifier,
    private val navigationIcon: Function2<Composer, Int, Unit>,
    private val actions: Function3<RowScope, Composer, Int, Unit>,
    private val windowInsets: WindowInsets?,
    private val colors: TopAppBarColors?,
    private val title: Function2<Composer, Int, Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    var scrollBehavior: TopAppBarScrollBehavior? = null

    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip when no input changed and the composer allows skipping
        if ((changed and 0x0000000b xor 2) != 0 || !composer.skipping) {
            // The title content is wrapped with composableLambda under a fixed key and the current
            // composer, so it is kept as its own group in composition rather than called inline.
            TopAppBar(
                composableLambda(composer, 1785850577, true, BaseTopAppBarTitleContent(title)), modifier, navigationIcon, actions, windowInsets, colors, composer, 6, 0
            )
        } else composer.skipToGroupEnd()
    }
}
