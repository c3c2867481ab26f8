/*
 * Supplies the top bar's title slot. It reads the typography from LocalNewTypography at this point
 * in the tree and installs its title3Medium style with ProvideTextStyle. The title is then
 * rendered through BaseTopAppBarTitleLambda inside that style.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import kotlin.jvm.internal.Lambda
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.presentation.ui.QaNewTypography

internal class BaseTopAppBarTitleContent(private val title: Function2<Composer, Int, Unit>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip when no input changed and the composer allows skipping
        if ((changed and 0x0000000b xor 2) != 0 || !composer.skipping) {
            // The cast throws ClassCastException if LocalNewTypography holds anything other than a
            // QaNewTypography. The title lambda gets its own key, so it can recompose apart from
            // the style provider.
            ProvideTextStyle(
                (composer.consume(LocalNewTypography) as QaNewTypography).title3Medium,
                composableLambda(
                    composer,
                    -1649857982,
                    true,
                    BaseTopAppBarTitleLambda(title)
                ),
                composer,
                48
            )
        } else composer.skipToGroupEnd()
    }
}
