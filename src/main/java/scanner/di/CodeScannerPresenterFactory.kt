/*
 * Factory contract that builds a CodeScannerPresenter from any BasePresenter2 it is given.
 */
package scanner.di

import mvp.BasePresenter2
import ru.dalvoza.code_scanner.presentation.code.CodeScannerPresenter

internal interface CodeScannerPresenterFactory {
	fun create(presenter: BasePresenter2<out Any>): CodeScannerPresenter
}
