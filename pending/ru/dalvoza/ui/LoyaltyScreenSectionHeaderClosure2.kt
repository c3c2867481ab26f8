/*
 * Calls SectionHeader with the stored title, ignores the Int argument, and passes the stored flags
 * with the lowest bit set through updateChangedFlags.
 */
package ru.dalvoza.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class LoyaltyScreenSectionHeaderClosure2(
  private val title: String,
  private val changed: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, unused: Int) {
    SectionHeader(
      title,
      composer,
      updateChangedFlags(changed or 1)
    )
  }
}
