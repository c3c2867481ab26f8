/*
 * Innermost layer of the title slot: runs the caller's title composable inside the text style set
 * by BaseTopAppBarTitleContent.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class BaseTopAppBarTitleLambda(private val title: Function2<Composer, Int, Unit>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip when no input changed and the composer allows skipping
        if ((changed and 0x0000000b xor 2) != 0 || !composer.skipping) {
            // Passing zero flags means the title treats all of its inputs as unknown and makes its
            // own skip decision.
            title.invoke(composer, 0)
        } else composer.skipToGroupEnd()
    }
}
