/*
 * Callback that makes the presenter's view state visible again when invoked.
 */
package ru.dalvoza.code_scanner.presentation.code

internal class CodeScannerFragmentShowEnterDialogClosure2x1(
    val presenter: CodeScannerPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.viewState.setVisible(true)
    }
}
