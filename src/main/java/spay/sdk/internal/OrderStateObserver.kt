/*
 * Collects card states from a flow and redraws the order screen's payment block through the view
 * binding for each one. A state with a plurals resource shows the compound wallet block with its
 * text and logo; any other state shows the single selected card with its name, number and logo.
 * Invoking it suspends while the flow keeps emitting, so it must run in a coroutine.
 */
package spay.sdk.internal

import android.content.Context
import android.view.View
import app.di3.OrderBinding
import app.di3.OtpErrorMessages
import core.orZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.view.logo.LogoLoader

internal class OrderStateObserver(
  private val flow: Flow<OrderFragmentViewModel.CardState>,
  private val binding: OrderBinding,
  private val context: Context,
  private val fragment: OrderFragment,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    flow.collect { state ->
      // A plurals resource means the compound wallet block is shown instead of the selected card
      if (state.cardsPluralsRes != null) {
        binding.spaySloClCompoundWallet.visibility = View.VISIBLE
        // The compound block was just made visible, so this check always yields GONE and the
        // selected card is hidden.
        binding.spaySloClSelectedCard.visibility = if (binding.spaySloClCompoundWallet.visibility == View.VISIBLE) {
          View.GONE
        } else {
          View.VISIBLE
        }
        binding.spaySloTvWalletAmount.text = OtpErrorMessages.resolve(state.errorMessage, context)
        // The count is passed twice, once to pick the plural form and once as the format argument,
        // so a count of 3 picks the form for 3 and puts 3 into it.
        val cardsCountText = state.cardsPluralsRes?.let { pluralsRes ->
          fragment.resources.getQuantityString(
            pluralsRes,
            state.cardsCount.orZero(),
            state.cardsCount.orZero(),
          )
        }
        val walletCardInfoText = fragment.getString(state.textRes, state.md, cardsCountText)
        binding.spaySloTvWalletCardInfo.text = walletCardInfoText

        val walletLogo = binding.spaySloWalletLogoCv
        LogoLoader.load(
          walletLogo,
          state.logoUrl,
          walletLogo.logoView,
          walletLogo.placeholderView,
          walletLogo.progressView,
        )
      } else {
        binding.spaySloClCompoundWallet.visibility = View.GONE
        // Mirror of the wallet branch: the compound block is now GONE, so this check always yields
        // VISIBLE.
        binding.spaySloClSelectedCard.visibility = if (binding.spaySloClCompoundWallet.visibility == View.VISIBLE) {
          View.GONE
        } else {
          View.VISIBLE
        }
        binding.spaySloTvCardName.text = OtpErrorMessages.resolve(state.errorMessage, context)
        // Unlike the wallet text, the card number text is formatted with md alone.
        val cardNumberText = fragment.getString(
          state.textRes,
          state.md,
        )
        binding.spaySloTvCardNumber.text = cardNumberText

        val cardLogo = binding.spaySloCardLogoCv
        LogoLoader.load(
          cardLogo,
          state.logoUrl,
          cardLogo.logoView,
          cardLogo.placeholderView,
          cardLogo.progressView,
        )
      }
    }
  }
}
