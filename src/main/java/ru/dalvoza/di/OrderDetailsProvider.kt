/*
 * Contract exposing a NavigationGroupViewModelImpl.Factory as orderDetails.
 */
package ru.dalvoza.di

import ru.dalvoza.presentation.NavigationGroupViewModelImpl

interface OrderDetailsProvider {
    val orderDetails: NavigationGroupViewModelImpl.Factory
}
