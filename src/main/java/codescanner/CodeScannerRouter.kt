package codescanner

import androidx.fragment.app.Fragment
import ru.dalvoza.presentation.base.StringResource

/** Opens the code screens; the app registers the implementation in the service locator. */
interface CodeScannerRouter {
    /** A dialog that shows [code] as a QR code ([barcode]) under [title], to be scanned at the counter. */
    fun createQrCodeFragment(title: StringResource, code: String?, barcode: String): Fragment
}
