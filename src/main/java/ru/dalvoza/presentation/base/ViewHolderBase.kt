package ru.dalvoza.presentation.base

/**
 * Базовый класс, хранящий ссылку на view в lateinit-свойстве.
 */
abstract class ViewHolderBase<V : MvpView2> : BasePresenter2<V>() {

    /**
     * Set once by injectView before use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    final override lateinit var view: V
}
