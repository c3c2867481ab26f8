/*
 * Handles a toggle on the BNPL order screen. Every change, on or off, first sends ApproveClick to
 * the fragment's view model. It then enables the top card only while checked and recolours the
 * card and subtitle to match.
 */
package app.di3

import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import spay.sdk.R
import spay.sdk.internal.BnplOrderFragment
import spay.sdk.internal.BnplViewEvent

internal class CardSelectionListener(
    val fragment: BnplOrderFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The same event goes out for both states and before the views change, so this call does
        // not tell the view model whether the button is now checked.
        fragment.viewModel.handleEvent(BnplViewEvent.ApproveClick)
        fragment.binding.topCard.isEnabled = isChecked

        if (isChecked) {
            fragment.binding.topCard.setCardBackgroundColor(
                ResourcesCompat.getColor(fragment.resources, R.color.spay_main_bank_green_color, null)
            )
            fragment.binding.subtitleView.setTextColor(
                ResourcesCompat.getColor(fragment.resources, R.color.spay_text_color_white, null)
            )
        } else {
            fragment.binding.topCard.setCardBackgroundColor(
                ResourcesCompat.getColor(fragment.resources, R.color.spay_card_selection_background, null)
            )
            fragment.binding.subtitleView.setTextColor(
                ResourcesCompat.getColor(fragment.resources, R.color.spay_bnpl_disabled_button_text_color, null)
            )
        }
    }
}
