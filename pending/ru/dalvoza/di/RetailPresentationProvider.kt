package ru.dalvoza.di

import ru.dalvoza.presentation.LoyaltyComponentImpl

/**
 * Exposes the factory for the loyalty presentation component.
 */
interface RetailPresentationProvider {
    val retailPresentation: LoyaltyComponentImpl.LoyaltyComponentFactory
}
