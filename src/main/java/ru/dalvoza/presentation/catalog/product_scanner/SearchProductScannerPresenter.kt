/*
 * Turns scanned codes into product lookups. A code with an accepted length is searched, the first
 * result is shown through the logic view, and a miss or error shows a message and invokes the
 * request's callback. The presenter also implements the container's view, turning a pickup order
 * result into checkout navigation. Screen state such as torch, progress, scanning and texts is set
 * directly on view.
 */
package ru.dalvoza.presentation.catalog.product_scanner

import catalog.SearchUseCase
import app.checkout.CheckDataSourceHolder
import io.reactivex.rxkotlin.subscribeBy
import appinfo.ApplicationInfo
import mvp.BasePresenter2
import ru.dalvoza.code_scanner.presentation.code.CodeRequest
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import ru.dalvoza.product.RetailOrderDestination
import ru.pridano.customer.R
import io.reactivex.rxkotlin.plusAssign
import app.placeholder.PlaceholderValue

class SearchProductScannerPresenter(
    private val dispatchers: CoroutineDispatchers,
    private val employeeProfileDataSource: ProfileDataSource,
    getCheckProduct: CheckDataSourceHolder,
    private val findGoods: SearchUseCase,
    private val barcodeValidator: PlaceholderValue,
    private val resourceManager: ResourceManager,
    private val applicationInfo: ApplicationInfo,
    private val rxSchedulers: RxSchedulers,
    private val navigationNotificator: NavigationNotificator,
) : BasePresenter2<ProductScannerView>(), CheckProductScannerView {
    /**
     * Only GoToPickupRetailOrder navigates; null and every other destination do nothing.
     */
    override fun handleAction(action: RetailOrderDestination?) {
        when (action) {
            is RetailOrderDestination.GoToPickupRetailOrder -> {
                logicView.navigateToCheckout(action.cart, action.shopId, action.balances)
            }
            else -> {}
        }
    }
    override fun onStart() {}

    /**
     * Hides progress and switches to the tab named CHECK.
     */
    override fun returnToCheck() {
        view.setProgressVisible(visible = false)
        navigationNotificator.switchTabDefault(tabName = "CHECK")
    }

    override fun onBarcodeScanned(codeRequest: CodeRequest) {
        // Accepted lengths are 9 and 13 through 20. A null code counts as 0 and is rejected, and
        // so is a 12-character code, which shows the incorrect-barcode message.
        when (codeRequest.codeParam?.length ?: 0) {
            in 13..20, 9 -> {}
            // A code that finds no product hands the camera back (the request's callback) to scan another.
            else -> return view.showResult(resourceManager.getString2(R.string.search_product_scanner_incorrect_barcode)).also { codeRequest.callback?.invoke() }
        }

        applicationInfo.applicationType
        // The search runs on the io scheduler and its result is handled on ui; the subscription is
        // kept in disposables.
        disposables += findGoods
            .execute(SearchUseCase.Params(query = codeRequest.codeParam))
            .observeOn(rxSchedulers.ui())
            .subscribeOn(rxSchedulers.io())
            .doOnSubscribe {
                // Runs when the search is subscribed, before any result, so the scanner is reset
                // and the torch turned on for the request.
                view.resetScanner()
                view.setTorchEnabled(enabled = true)
            }
            .doAfterTerminate {
                // Runs after onSuccess or onError has finished, so the torch is off after either
                // outcome.
                view.setTorchEnabled(enabled = false)
            }
            .subscribeBy(
                onSuccess = { searchResult ->
                    val product = searchResult.firstOrNull()
                    if (product == null) {
                        // Only the first search result is used; an empty result is treated as not
                        // found.
                        view.showResult(resourceManager.getString2(R.string.search_product_scanner_product_not_found))
                        // The callback is invoked only on a miss or an error, never when a product
                        // is shown.
                        codeRequest.callback?.invoke()
                        return@subscribeBy
                    }
                    logicView.showProduct(productView = product)
                },
                onError = { e ->
                    view.setTorchEnabled(enabled = false)
                    codeRequest.callback?.invoke()

                    when (e) {
                        is NotFoundException -> view.showResult(resourceManager.getString2(R.string.search_product_scanner_product_not_found))

                        else -> view.showResult(e.message.orEmpty())
                    }
                }
            )
    }

    /**
     * Manual input clears progress and shows the flash control.
     */
    override fun showManualInput() {
        view.setProgressVisible(false)
        view.setFlashVisible(isFlashVisible = true)
    }

    /**
     * Sets the entry prompt as both title and warning, hides the camera and disables scanning,
     * then clears progress.
     */
    override fun showInitialState() {
        view.setBarcodeTitle(title = resourceManager.getString2(R.string.search_product_scanner_enter_product_code))
        view.setFlashVisible(isFlashVisible = true)
        view.showWarning(text = resourceManager.getString2(R.string.search_product_scanner_enter_product_code))

        // Hide camera
        view.setVisible(visible = false)

        // Change button texts
        view.showAlert(text = resourceManager.getString2(R.string.search_product_scanner_scan_next))
        // The hint text offers a return to the check.
        view.showHint(text = resourceManager.getString2(R.string.search_product_scanner_return_to_check))
        applicationInfo.applicationType
        view.setScanningEnabled(enabled = false)

        view.setProgressVisible(visible = false)
    }
}
