/*
 * Shows the details of one promo code passed in the fragment arguments. newInstance stores the
 * code and a flag, onViewCreated hands the code to the presenter and starts it, and the presenter
 * reports back through the loading, content, error and not-found callbacks. When the code is not
 * blank it is drawn as a barcode sized to the screen, and the window brightness is raised; hiding
 * the fragment or destroying its view lowers it again. A not-found error opens an alert bottom
 * sheet once the activity is resumed, and pressing OK there sends the user back through
 * onActivityResult.
 */
package ru.dalvoza.presentation.promotion.promocode.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.notice.NoticeAnimator
import ru.dalvoza.design.notice.NoticeView
import ru.dalvoza.domain.promotion.BarcodeEncodingType
import ru.dalvoza.domain.promotion.PromoCodeUseCase
import ru.dalvoza.feature_promotion.databinding.FragmentPromoCodeDetailsBinding
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.withArguments
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dp
import ru.dalvoza.presentation.base.extension.getScreenWidth as displayWidth
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.PromoCodeView as PromoCodeItem
import ru.dalvoza.presentation.promotion.promocode.formatDateRange
import ru.dalvoza.util.barcodes.createBarcodeBitmap
import ru.pridano.customer.R
import app.di.promotion.instance as promotionComponentInstance

internal class PromoCodeDetailsFragment :
	TitledFragment<PromoCodeDetailsContract>(R.layout.fragment_promo_code_details),
	PromoCodeDetailsView {

	/**
	 * The binding is read from the fragment's view, so it is only usable between view creation and
	 * view destruction.
	 */
	val views by viewBinding(FragmentPromoCodeDetailsBinding::bind)

	lateinit var viewStateSwitcher: ViewStateSwitcher

	/**
	 * Set to true only after a barcode bitmap has been drawn and never cleared here;
	 * onHiddenChanged reads it to bring the brightness back.
	 */
	var isBarcodeShowing: Boolean = false

	/**
	 * Built on first access, so views.root must already exist at that point; the notice is given
	 * 3000 ms.
	 */
	val successNotice by lazy {
		NoticeAnimator(
			NoticeView.show(
				parentView = views.root,
				topMargin = dp(56),
				message = getString(R.string.promo_code_promo_code_copied)
			),
			TimeUnit.SECONDS.toMillis(3)
		)
	}

	override fun onAttach(context: Context) {
		// requireNotNull throws IllegalStateException if the component has not been set up.
		val promotionComponent = requireNotNull(promotionComponentInstance)

		this.consumeDummy(RememberComponent())

		// The presenter is built from the promotion subcomponent and assigned before
		// super.onAttach runs.
		presenter = promotionComponent.promotionSubcomponent().run {
			PromoCodeDetailsPresenter(eventBus, PromoCodeUseCase(dataComponent.promotionDomain()), dataComponent.provideAnalytics())
		}

		super.onAttach(context)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)
		updateActionBar()
		views.cvPromoCode.apply {
			showCopyButton = true
			setCallback(PromoCodeCopyListener(this@PromoCodeDetailsFragment))
		}
		// A mutable long holder handed to the retry listener so it can keep a value across clicks.
		val lastClickTime = Ref.LongRef()
		requireView().findViewById<View>(R.id.tvRetry)!!.setOnClickListener(PromoCodeDetailsClickListener(lastClickTime, this))
		// The presenter needs the promo code before start(); a missing argument throws
		// RuntimeException.
		presenter.promoCode = (arguments?.getParcelable(KEY_PROMO_CODE) ?: throw RuntimeException("Promotion required!"))
		presenter.start()
	}

	override fun updateActionBar() {
		(activity as? AppCompatActivity)?.run {
			setSupportActionBar(view?.findViewById(R.id.tActionBar))
			supportActionBar?.apply {
				setTitle(R.string.promo_code_details_title)
				setDisplayHomeAsUpEnabled(true)
				setDisplayShowHomeEnabled(true)
				setHomeAsUpIndicator(this@PromoCodeDetailsFragment.getFragmentTintedDrawable(R.drawable.ic_close, ColorSource.AttrColor(R.attr.appIconColor)))
			}
		}
	}

	/**
	 * The presenter is created by hand in onAttach.
	 */
	override val needsInjection: Boolean = false

	override fun onDestroyView() {
		// Removes the brightness override before the view goes, so it does not stay on the
		// activity window.
		setHighBrightness(false)
		super.onDestroyView()
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// For example, hiding gives false; showing again with a barcode drawn gives true and
		// restores 0.75.
		setHighBrightness(!hidden && isBarcodeShowing)
	}

	fun setHighBrightness(set: Boolean) {
		activity?.window?.apply {
			val lp = attributes
			// screenBrightness takes a value from 0 to 1; BRIGHTNESS_OVERRIDE_NONE returns to the
			// user's own setting.
			lp.screenBrightness = if (set) 0.75f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
			attributes = lp
		}
	}

	override fun showPromoCode(promoCode: PromoCodeItem) {
		val context = requireContext()
		// A blank code draws no barcode and leaves both the brightness and isBarcodeShowing
		// unchanged.
		if (promoCode.code.isNotBlank()) {
			// The width is the screen width less 32 dp of margins; on a 1080 px screen where
			// dp(32) is 84 px, that gives 996 px.
			views.ivBarcode.setImageBitmap(
				createBarcodeBitmap(
					promoCode.code,
					displayWidth(context) - dp(32),
					dp(75),
					promoCode.barcodeType ?: BarcodeEncodingType.CODE128
				)
			)
			isBarcodeShowing = true
			setHighBrightness(true)
		}

		views.cvPromoCode.promoCode = promoCode

		// If the arguments are missing or the flag is false, the promotion group is hidden.
		if (arguments?.getBoolean(KEY_SHOW_PROMOTION) == true) {
			views.tvActionDescription.text = promoCode.promotion.description
			views.tvActionDuration.text = formatDateRange(
				context,
				DateTimeFormatter.ofPattern("d LLLL"),
				promoCode.promotion.startDate,
				promoCode.promotion.endDate,
				false
			)
			views.gPromotion.isVisible = true
		} else {
			views.gPromotion.isVisible = false
		}
	}

	override fun showLoading() {
		viewStateSwitcher.showLoading()
	}

	override fun hideLoading() {
		viewStateSwitcher.showContent()
	}

	override fun showError(throwable: Throwable) {
		viewStateSwitcher.showError(throwable)
	}

	override fun showNotFoundError(message: String?) {
		// The dialog is shown through the runnable only once the activity is resumed.
		runWhenActivityResumed(NotFoundDialogRunnable(message, this))
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Any result other than RESULT_OK is ignored.
		if (resultCode != Activity.RESULT_OK) return
		when (requestCode) {
			REQUEST_CODE_NOT_FOUND -> {
				if (AlertBottomSheetFragment.getControlResult(data) == AlertBottomSheetFragment.ControlResult.OK) {
					requireActivity().onBackPressed()
				}
			}
		}
	}

	class NotFoundDialogRunnable(
			private val message: String?,
			private val host: PromoCodeDetailsFragment
	) : Runnable {

		override fun run() {
			AlertBottomSheetFragment().apply {
				// A null message becomes an empty string.
				AlertBottomSheetFragment.setMessage(this, message.orEmpty())
				AlertBottomSheetFragment.setPositiveButtonText(this, this@NotFoundDialogRunnable.host.getString(R.string.dialog_ok))
				AlertBottomSheetFragment.setSingleButton(this)
				// The target fragment sends the dialog's result to the host's onActivityResult
				// under REQUEST_CODE_NOT_FOUND.
				setTargetFragment(this@NotFoundDialogRunnable.host, REQUEST_CODE_NOT_FOUND)
			}.showNow(this@NotFoundDialogRunnable.host.parentFragmentManager, "not_found")
		}

	}

	companion object Factory {

		private const val KEY_PROMO_CODE: String = "promo_code"

		private const val KEY_SHOW_PROMOTION: String = "show_promotion"

		private const val REQUEST_CODE_NOT_FOUND: Int = 666

		/**
		 * Puts the promo code and the show-promotion flag into the arguments that onViewCreated
		 * and showPromoCode read.
		 */
		fun newInstance(promoCode: PromoCodeItem, showPromotion: Boolean): PromoCodeDetailsFragment {
			return PromoCodeDetailsFragment().withArguments {
				putParcelable(KEY_PROMO_CODE, promoCode)
				putBoolean(KEY_SHOW_PROMOTION, showPromotion)
			}
		}

	}

}
