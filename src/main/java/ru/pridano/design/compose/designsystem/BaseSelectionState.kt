/*
 * Two-state selection flag whose singletons map to a Boolean through isSelected. Inside
 * composition they also map to a theme color: color13 from LocalNewColors when selected, color16
 * when not.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.dalvoza.presentation.ui.LocalNewColors

sealed class BaseSelectionState {
    /**
     * Must be called from composition, since it reads LocalNewColors.current.
     */
    @Composable
    fun resolveColor(): Color {
        return when (this) {
            is SelectedState -> LocalNewColors.current.color13
            is UnselectedState -> LocalNewColors.current.color16
        }
    }

    fun isSelected(): Boolean {
        return when (this) {
            is SelectedState -> true
            is UnselectedState -> false
        }
    }

    object SelectedState : BaseSelectionState()
    object UnselectedState : BaseSelectionState()
}
