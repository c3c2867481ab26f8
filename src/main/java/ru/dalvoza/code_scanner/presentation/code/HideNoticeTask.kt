/*
 * Runnable that asks the scanner presenter's view state to hide notices.
 */
package ru.dalvoza.code_scanner.presentation.code

internal class HideNoticeTask(private val fragment: CodeScannerFragment) : Runnable {
    override fun run() {
        fragment.presenter.viewState.hideNotices()
    }
}
