/*
 * Shows a bottom sheet with the barcode from its arguments and publishes one result through the
 * shared resultWrapper: Confirm when the button is pressed, Cancel when the sheet closes any other
 * way. The dismissed flag ties the two paths together, so a confirm is not followed by a Cancel.
 */
package ru.dalvoza.codescanner.verify

import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import barcode.BarcodeDialogResult
import barcode.ConfirmBarcodeArgs
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment

class ConfirmBarcodeFragment : ComposeBottomSheetDialogFragment() {

	private val args by ArgsDelegate()

	/**
	 * Set before dismiss() in the click handler because dismiss() leads to onDismiss, which would
	 * otherwise also publish Cancel.
	 */
	private var dismissed = false

	@Composable
	override fun Content() {
		ConfirmBarcodeScreen(
			args.barcode,
			args.warning,
			args.buttonText,
			onButtonClick = {
				dismissed = true
				resultWrapper.setResult(
					this,
					BarcodeDialogResult.Confirm(args.barcode)
				)
				dismiss()
			}
		)
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// Still false only when the sheet closed without the button being pressed.
		if (!dismissed) {
			dismissed = true
			resultWrapper.setResult(
				this,
				BarcodeDialogResult.Cancel(args.barcode)
			)
		}
	}

	private class ArgsDelegate : ReadOnlyProperty<Fragment, ConfirmBarcodeArgs> {
		override fun getValue(thisRef: Fragment, property: KProperty<*>): ConfirmBarcodeArgs {
			val value = thisRef.arguments?.get(ARGS)
			// A value of a foreign type is reported separately from a missing one
			if (value != null && value !is ConfirmBarcodeArgs) {
				throw ClassCastException("Property ARGS has different class type")
			}
			// A missing key gives null, and casting null to the non-null type throws, so absent
			// arguments fail on first access of args.
			return value as ConfirmBarcodeArgs
		}
	}

	companion object {

		private const val ARGS = "ARGS"

		/**
		 * Kept in the companion, so every instance publishes under the same "result" key.
		 */
		val resultWrapper = FragmentResultWrapper<BarcodeDialogResult>("result")
	}
}
