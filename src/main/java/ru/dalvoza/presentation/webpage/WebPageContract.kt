/*
 * Declares the screen's display operations: blank, loading, content and error states, the title,
 * and opening a URL.
 */
package ru.dalvoza.presentation.webpage

import ru.dalvoza.presentation.base.MvpView2

interface WebPageContract : MvpView2 {

    fun showBlank()

    fun showTitle(title: String)

    fun showError(error: Throwable)

    fun hideLoading()

    fun showLoading()

    fun showContent()

    fun openUrl(url: String)
}
