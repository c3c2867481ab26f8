/*
 * Contract exposing the cart view model's CartComponentFactory as presentation.
 */
package ru.dalvoza.di

import ru.dalvoza.presentation.CartViewModelImpl as CartComponentImpl

interface PresentationProvider {
    val presentation: CartComponentImpl.CartComponentFactory
}
