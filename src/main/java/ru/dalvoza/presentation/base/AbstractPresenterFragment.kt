/*
 * AbsBaseFragment base with a lateinit presenter that must be assigned before any read.
 */
package ru.dalvoza.presentation.base

abstract class AbstractPresenterFragment<P : Presenter> : AbsBaseFragment<P> {

    final override lateinit var presenter: P

    constructor()

    constructor(layoutId: Int) : super(layoutId)
}
