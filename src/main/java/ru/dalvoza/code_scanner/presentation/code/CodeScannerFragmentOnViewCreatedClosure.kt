package ru.dalvoza.code_scanner.presentation.code

internal class CodeScannerFragmentOnViewCreatedClosure(
    val presenter: CodeScannerPresenter,
) : (String, () -> Unit) -> Unit {
    override fun invoke(text: String, func: () -> Unit) {
        // Scanning is switched off first so no second code arrives while this one is being
        // submitted.
        presenter.viewState.setVisible(false)
        presenter.scanHint = text
        presenter.customHintEnabled = false
        presenter.scannerActive = false
        // The typed text and callback go to the outer presenter as one request; the callback
        // shows the camera again and scans on.
        presenter.outerPresenter.onBarcodeScanned(CodeRequest(text) { presenter.viewState.setVisible(true); func(); text })
    }
}
