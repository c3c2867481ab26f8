package ru.dalvoza.presentation.base

abstract class AbstractPresenterFragment<P : Presenter> : AbsBaseFragment<P> {
    internal lateinit var presenter: P

    /**
     * presenter must be set before the first call, or access throws.
     */
    final override fun getPresenter(): P = presenter

    constructor()

    constructor(layoutId: Int) : super(layoutId)
}
