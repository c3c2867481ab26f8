/*
 * Fills a PresenterFragment's lateinit presenter, which must happen before anything reads it.
 */
package ru.dalvoza.presentation.base

fun <P : Presenter> bindPresenter(instance: PresenterFragment<P>, presenter: P) {
    instance.presenter = presenter
}
