package ru.dalvoza.presentation.base

/** [TitledFragment] whose presenter is assigned through [bindPresenter]. */
abstract class PresenterFragment<P : Presenter> : TitledFragment<P> {
    /**
     * Must be assigned by bindPresenter before getPresenter is called, or access throws.
     */
    internal lateinit var presenter: P

    final override fun getPresenter(): P = presenter

    constructor()

    constructor(layoutId: Int) : super(layoutId)
}
