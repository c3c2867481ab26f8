/*
 * Declares the product screen's settings. Its companion has an invoke operator, so callers can
 * write ProductFeatureConfig(dependencies, navigation) as if calling a constructor.
 */
package ru.dalvoza

/**
 * The product screen's settings (ProductRouter.config): how stock is counted and whether sellers show.
 */
interface ProductFeatureConfig {

    /** CART counts the site stock only; CHECK also the best single shop's pickup stock (ProductPresenter reads the ordinal). */
    val accumulateType: AccumulateType

    /**
     * Whether the product screen shows sellers.
     */
    val isSellersEnabled: Boolean

    /** Whether goods are also delivered or only picked up (the abilities list's delivery row). */
    val deliveryMode: ru.dalvoza.presentation.product.DeliveryMode

    /**
     * Code that reads the ordinal depends on this order: CART is 0 and CHECK is 1, so reordering
     * the constants changes what that code sees.
     */
    enum class AccumulateType { CART, CHECK }

    /**
     * Every invoke call builds a new ProductCartConfig.
     */
    companion object {
        /** The customer app's settings (CustomerApp registers them): [ru.dalvoza.customer.presentation.ProductCartConfig]. */
        operator fun invoke(
            dependencies: ru.dalvoza.customer.presentation.ProductDependencies,
            navigation: ru.dalvoza.customer.presentation.ProductNavigation
        ): ProductFeatureConfig = ru.dalvoza.customer.presentation.ProductCartConfig()
    }
}
