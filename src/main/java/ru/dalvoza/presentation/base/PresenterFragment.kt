package ru.dalvoza.presentation.base

/** [TitledFragment] whose presenter is assigned through [bindPresenter]. */
abstract class PresenterFragment<P : Presenter> : TitledFragment<P> {
    /**
     * Must be assigned by bindPresenter before presenter is read, or access throws.
     */

    final override lateinit var presenter: P

    constructor()

    constructor(layoutId: Int) : super(layoutId)
}
