/*
 * Builds the QR-code fragment from the title's resource id and the code, then puts the barcode
 * into the fragment's arguments.
 */
package codescanner

import ru.dalvoza.code_scanner.presentation.code.QRCodeFragment
import ru.dalvoza.presentation.base.StringResource
import ru.dalvoza.presentation.base.TextValue

/**
 * The code screens that CustomerApp registers: the QR-code sheet shows [barcode] as a QR code under
 * the title, with [code] written below it.
 */
class QrCodeScreenRouter : CodeScannerRouter {
    override fun createQrCodeFragment(title: StringResource, code: String?, barcode: String) =
        QRCodeFragment.newInstance(TextValue(title.resId), code, null).apply {
            // This runs after newInstance, so the barcode joins the bundle that newInstance
            // created; requireArguments throws IllegalStateException if there is no bundle.
            requireArguments().putString("qr_code", barcode)
        }
}
