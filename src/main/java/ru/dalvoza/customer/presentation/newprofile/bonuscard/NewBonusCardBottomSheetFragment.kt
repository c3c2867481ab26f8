/*
 * A bottom sheet that shows a bonus card. The number is passed into the arguments Bundle by
 * create, and the delegated property reads it back under the same key when Content composes. The
 * sheet dismisses itself when its close button is tapped.
 */
package ru.dalvoza.customer.presentation.newprofile.bonuscard

import androidx.compose.runtime.Composable
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment

class NewBonusCardBottomSheetFragment : ComposeBottomSheetDialogFragment() {

    /**
     * The delegate reads the arguments on every access, so this is safe only after create has set
     * them, and it throws if they are missing.
     */
    private val bonusCardNumber: String by BonusCardNumberArgumentDelegate(this)

    @Composable
    override fun Content() {
        NewBonusCardDialogContent(
            bonusCardNumber = bonusCardNumber,
            onCloseClick = { dismiss() }
        )
    }

    companion object {
        /** The sheet that shows the bonus card with [bonusCardNumber] (read back by the argument delegate). */
        fun create(bonusCardNumber: String) = NewBonusCardBottomSheetFragment().apply {
            // This key string must stay identical to the one BonusCardNumberArgumentDelegate
            // reads, or the read throws.
            arguments = androidx.core.os.bundleOf("ARG_BONUS_CARD_NUMBER" to bonusCardNumber)
        }
    }
}
