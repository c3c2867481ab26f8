/*
 * Subscription callback that ignores the disposable and calls the presenter view's showLoading
 * with true.
 */
package ru.dalvoza.shops

import io.reactivex.disposables.Disposable as b_2

/**
 * Показать индикатор загрузки
 */
internal class ShopsPresenterGetShopsClosure3(private val presenter: ShopsPresenter) : (b_2) -> Unit {
    override fun invoke(disposable: b_2) {
        presenter.view.showLoading(true)
    }
}
