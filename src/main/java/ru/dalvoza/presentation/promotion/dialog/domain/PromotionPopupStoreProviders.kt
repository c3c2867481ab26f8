package ru.dalvoza.presentation.promotion.dialog.domain

import javax.inject.Provider

/**
 * The nine provider slots that PromotionPopupStoreFactoryProvider reads, in the order of
 * PromotionPopupStoreFactory's parameters; PromotionPopupInjector fills them.
 */
class PromotionPopupStoreProviders(
    @JvmField val firstProvider: Provider<*>,
    @JvmField val secondProvider: Provider<*>,
    @JvmField val thirdProvider: Provider<*>,
    @JvmField val fourthProvider: Provider<*>,
    @JvmField val fifthProvider: Provider<*>,
    @JvmField val sixthProvider: Provider<*>,
    @JvmField val seventhProvider: Provider<*>,
    @JvmField val eighthProvider: Provider<*>,
    @JvmField val ninthProvider: Provider<*>,
)
