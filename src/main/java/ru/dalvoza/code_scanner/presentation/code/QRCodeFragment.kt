/*
 * Bottom sheet that shows a QR image with a title, an optional description, an optional action
 * button and a share icon. newInstance stores the title, description and button text in arguments
 * and turns sharing off. onViewCreated reads them back, builds the bitmap from plain QR text or
 * from a Base64 image, and wires the buttons. A tap on the action button posts ButtonClickResult
 * through the shared resultWrapper under QR_CODE_RESULT, then dismisses the sheet.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.SystemClock
import android.util.Base64
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.internal.Ref
import result.ButtonClickResult
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import app.scanner.binding.QrCodeBinding as FragmentQrCodeBinding
import ru.dalvoza.presentation.base.TextValue
import ru.dalvoza.presentation.base.putTextValueOrRemove
import ru.dalvoza.presentation.base.readTextValue
import ru.dalvoza.presentation.base.extension.shareQr
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.util.barcodes.createQrBitmap

class QRCodeFragment : AlertBottomSheetFragment() {

    companion object {

        const val QR_CODE_RESULT = "qr_code_result"

        private const val ARG_QR_TITLE = "qr_title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_SHOW_SHARE_BUTTON = "show_share_button"
        private const val ARG_QR_CODE = "qr_code"
        private const val ARG_QR_CODE_IN_BASE_64 = "qr_code_in_base_64"
        private const val ARG_QR_ACTION_BUTTON_TEXT = "action_button_text"

        /**
         * Lives in the companion so the opener can listen on the same QR_CODE_RESULT key that the
         * action button sets.
         */
        val resultWrapper = FragmentResultWrapper<Any>(QR_CODE_RESULT)

        fun newInstance(
            title: TextValue,
            description: String?,
            actionButtonText: TextValue?
        ): QRCodeFragment =
            QRCodeFragment().apply {
                // Reuses any arguments already set and assigns the bundle back at the end.
                val args = arguments ?: Bundle()
                args.putString(ARG_DESCRIPTION, description)
                args.putBoolean(ARG_SHOW_SHARE_BUTTON, false)

                args.putTextValueOrRemove(ARG_QR_TITLE, title)
                args.putTextValueOrRemove(ARG_QR_ACTION_BUTTON_TEXT, actionButtonText)

                arguments = args
            }

    }

    /**
     * Binds from the view with id vgRoot rather than from the fragment's root view.
     */
    val views by viewBinding(FragmentQrCodeBinding::bind, ru.pridano.customer.R.id.vgRoot)

    override val layoutRes: Int? = ru.pridano.customer.R.layout.fragment_qr_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleValueResult = arguments?.readTextValue(ARG_QR_TITLE)
        val title = titleValueResult?.resolve(requireContext())
        val showSharingButton = arguments?.getBoolean(ARG_SHOW_SHARE_BUTTON) ?: false
        val qrData = arguments?.getString(ARG_QR_CODE)
        val qrDataInBase64 = arguments?.getString(ARG_QR_CODE_IN_BASE_64)
        // Plain text takes precedence over the Base64 image when both are present. With neither,
        // the sheet fails with a RuntimeException instead of showing an empty image.
        val bitmap: Bitmap? = when {
            // Drawn at the width and height taken from the image view's layout params.
            qrData != null -> createQrBitmap(
                views.ivBarcode.layoutParams.width,
                views.ivBarcode.layoutParams.height,
                qrData
            )
            qrDataInBase64 != null -> {
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // decodeByteArray returns null when the bytes are not an image, which leaves the
                // view empty.
                val bitmapBytes = Base64.decode(qrDataInBase64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
            }
            else -> throw RuntimeException("QR code required!")
        }

        val actionButtonText = arguments?.readTextValue(ARG_QR_ACTION_BUTTON_TEXT)

        // The button is shown only when its text argument is present.
        views.tvActionButton.isVisible = actionButtonText != null
        if (actionButtonText != null) {
            views.tvActionButton.text = actionButtonText.resolve(requireContext())

            val actionButtonClickTimeMsHolder = Ref.LongRef()
            views.tvActionButton.setOnClickListener {
                // Ignore clicks within 500 ms of the last accepted one
                val now = SystemClock.elapsedRealtime()
                // The holder starts at 0, so the first tap passes. A tap at 10000 ms sets 10500, a
                // tap at 10300 is ignored, and one at 10501 is accepted. Ignored taps do not move
                // the cut-off.
                if (now > actionButtonClickTimeMsHolder.element) {
                    actionButtonClickTimeMsHolder.element = now + 500
                    resultWrapper.setResult(this, ButtonClickResult)
                    dismiss()
                }
            }
        }

        views.tvQrTitle.textView.text = title

        // Visibility comes from ARG_SHOW_SHARE_BUTTON, which is false when absent.
        views.ivShare.isVisible = showSharingButton
        val sharingImageClickTimeMsHolder = Ref.LongRef()
        views.ivShare.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now > sharingImageClickTimeMsHolder.element) {
                sharingImageClickTimeMsHolder.element = now + 500
                // Only the plain-text QR data is shared. When the image came from Base64, a tap
                // does nothing beyond arming the 500 ms guard.
                qrData?.let {
                    requireActivity().shareQr(qrData)
                }
            }
        }

        views.ivBarcode.setImageBitmap(bitmap)

        val description = arguments?.getString(ARG_DESCRIPTION)

        // A null, empty or whitespace-only description hides the text view.
        if (description.isNullOrBlank()) {
            views.tvDescription.isVisible = false
        } else {
            views.tvDescription.text = description
            views.tvDescription.isVisible = true
        }
    }

}
