/*
 * Holds the flags, mask and arguments of an ActionButtonContent call and repeats that call with
 * whatever Composer invoke receives.
 */
package ru.dalvoza.stories.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ActionButtonContentActionButtonContentClosure2(
	private val changed: Int,
	private val defaultMask: Int,
	private val modifier: Modifier,
	private val buttonName: String,
	private val onClick: () -> Unit,
	private val isVisible: Boolean,
) : (Composer, Int) -> Unit {
	override fun invoke(
		composer: Composer,
		changed: Int,
	) {
		// Uses the held flags with bit 1 set, not the changed argument of invoke.
		ActionButtonContent(
			changed = updateChangedFlags(this.changed or 1),
			defaultMask = defaultMask,
			modifier = modifier,
			buttonName = buttonName,
			onClick = onClick,
			isVisible = isVisible,
			composer = composer,
		)
	}
}
