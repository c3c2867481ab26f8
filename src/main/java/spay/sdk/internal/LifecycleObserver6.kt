/*
 * Keeps the BNPL button and the order subtitle in step with a flow of BnplState while the fragment
 * is at least in the given lifecycle state. Each emission first refreshes the button from its bnpl
 * data when present. It then branches on isBnplSelected: null may only hide the button, true shows
 * the active logo and a subtitle, and false shows the inactive header, content and logo.
 */
package spay.sdk.internal

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di3.OrderBinding
import app.di3.OtpErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.R
import spay.sdk.view.BnplLogoBinder

internal class LifecycleObserver6(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<BnplState>,
    private val binding: OrderBinding,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The block is cancelled when the fragment drops below state and relaunched on return, so
        // the views get the flow's emissions again after each restart.
        fragment.repeatOnLifecycle(state) {
            flow.collect {
                val data = it.bnpl
                // With no bnpl data, the button keeps whatever content an earlier emission gave
                // it.
                if (data != null) {
                    binding.bnplButton.update(data)
                }
                val isSelected = it.isBnplSelected
                // For a null selection the button is hidden only when isVisible is false; nothing
                // here shows it again once hidden.
                if (isSelected == null) {
                    if (!it.isVisible) {
                        binding.bnplButton.hide()
                    }
                } else if (isSelected == true) {
                    val numOfPayments = it.numOfPayments ?: ""
                    val amountValue = it.paymentAmount
                    // Without bnpl data the logo and button subtitle stay as before, but the order
                    // subtitle below is still updated.
                    if (data != null) {
                        val bnplButton = binding.bnplButton
                        val imageData = data.activeButtonLogo
                        val imageView = bnplButton.logo
                        // The selected state uses the active logo together with the active
                        // background, tint and border colours.
                        BnplLogoBinder.bind(
                            imageView = imageView,
                            data = imageData,
                            imageViewBgColor = imageView.activeBackground,
                            svgImageViewBgColor = imageView.activeTint,
                            strokeColor = imageView.activeBorder
                        )
                        val bnplButton1 = binding.bnplButton
                        // In the selected state the button subtitle becomes a fixed string
                        // resource instead of the content text.
                        binding.bnplButton.setBnplNewSubTitle(bnplButton1.resources.getString(R.string.spay_bnpl_on_button_subtitle))
                    }

                    val subtitle = binding.subtitle
                    // Hiding the subtitle when text is null keeps text from an earlier emission
                    // off the screen.
                    subtitle.visibility = if (it.text != null) View.VISIBLE else View.GONE

                    val str = it.text
                    if (str != null) {
                        val message = OtpErrorMessages.resolve(str, context)
                        subtitle.text = message
                    }
                } else if (isSelected == false) {
                    // The unselected branch leaves the order subtitle's visibility and text as
                    // they were.
                    if (data != null) {
                        val bnplButton2 = binding.bnplButton
                        bnplButton2.setBnplTitle(data.header)
                        bnplButton2.setBnplNewSubTitle(data.content)
                        val imageData2 = data.inactiveButtonLogo
                        val imageView2 = bnplButton2.logo
                        // Only the border switches to the inactive colour here; the background and
                        // tint passed are still the active ones.
                        BnplLogoBinder.bind(
                            imageView = imageView2,
                            data = imageData2,
                            imageViewBgColor = imageView2.activeBackground,
                            svgImageViewBgColor = imageView2.activeTint,
                            strokeColor = imageView2.inactiveBorder
                        )
                    }
                }
            }
        }
    }
}
