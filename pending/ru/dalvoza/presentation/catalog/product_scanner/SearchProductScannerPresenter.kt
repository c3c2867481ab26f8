package ru.dalvoza.presentation.catalog.product_scanner

import catalog.SearchUseCase
import app.checkout.CheckDataSourceHolder
import io.reactivex.rxkotlin.subscribeBy
import locator.ApplicationInfo
import mvp.BasePresenter2
import ru.dalvoza.code_scanner.presentation.code.CodeRequest
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import ru.dalvoza.product.RetailOrderDestination
import ru.pridano.customer.R
import rxutils.plusAssign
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
     * Only pickup retail-order actions lead to checkout; every other destination is ignored.
     */
    override fun handleAction(action: RetailOrderDestination) {
        when (action) {
            is RetailOrderDestination.GoToPickupRetailOrder -> {
                logicView.navigateToCheckout(action.cart, action.shopId, action.balances)
            }
            else -> {}
        }
    }
    override fun onStart() {}

    override fun returnToCheck() {
        view.setProgressVisible(visible = false)
        navigationNotificator.switchTabDefault(tabName = "CHECK")
    }

    override fun onBarcodeScanned(codeRequest: CodeRequest) {
        // Accepts codes of length 9 or 13 to 20; a null code counts as length 0 and is rejected.
        // For example, a 12-digit code shows the incorrect-barcode error.
        when (codeRequest.code?.length ?: 0) {
            in 13..20, 9 -> {}
            else -> return view.showError(resourceManager.getFormattedString(R.string.search_product_scanner_incorrect_barcode))
        }

        applicationInfo.ensureCustomer()
        // Search runs on the io scheduler and results are delivered on the main scheduler.
        disposables += findGoods
            .search(SearchUseCase.Params(search = codeRequest.code))
            .observeOn(rxSchedulers.mainScheduler())
            .subscribeOn(rxSchedulers.ioScheduler())
            .doOnSubscribe {
                // Previous results are cleared before each new search starts.
                view.clearResults()
                view.setSearchInProgress(visible = true)
            }
            .doAfterTerminate {
                view.setSearchInProgress(visible = false)
            }
            .subscribeBy(
                onSuccess = { searchResult ->
                    val product = searchResult.products.firstOrNull()
                    if (product == null) {
                        // An empty result list is reported the same way as NotFoundException.
                        view.showError(resourceManager.getString2(R.string.search_product_scanner_product_not_found))
                        return@subscribeBy
                    }
                    logicView.showProduct(productView = product)
                },
                onError = { e ->
                    view.setSearchInProgress(visible = false)

                    when (e) {
                        is NotFoundException -> view.showError(resourceManager.getString2(R.string.search_product_scanner_product_not_found))

                        else -> view.showError(e.message.orEmpty())
                    }
                }
            )
    }

    override fun showManualInput() {
        view.setProgressVisible(false)
        view.setManualInputVisible(visible = true)
    }

    override fun showInitialState() {
        // The same string is used for both the title and the input hint.
        view.setTitle(title = resourceManager.context.getString(R.string.search_product_scanner_enter_product_code))
        view.setInputVisible(visible = true)
        view.setHint(hint = resourceManager.context.getString(R.string.search_product_scanner_enter_product_code))

        // Hide camera
        view.hideCamera()

        // Change button texts
        view.setScanNextText(text = resourceManager.getString2(R.string.search_product_scanner_scan_next))
        view.setReturnText(text = resourceManager.getString2(R.string.search_product_scanner_return_to_check))
        applicationInfo.ensureCustomer()
        // Manual-entry mode: the camera is hidden and scanning is disabled.
        view.setScannerEnabled(enabled = false)

        view.setProgressVisible(visible = false)
    }
}
