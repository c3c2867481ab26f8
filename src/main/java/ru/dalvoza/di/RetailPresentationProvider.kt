/*
 * Contract returning the loyalty view model's component factory.
 */
package ru.dalvoza.di

import ru.dalvoza.presentation.LoyaltyViewModelImpl

interface RetailPresentationProvider {
    fun getRetailPresentation(): LoyaltyViewModelImpl.LoyaltyComponentFactory
}
