/*
 * Builds the lookup tables that turn a menu entry's screen name into a Screen: fixed screens by
 * name, and screens that take an argument through factories.
 */
package ru.dalvoza.data.profile.employee

import ru.dalvoza.domain.profile.employee.NavigationEntry.Screen

/**
 * The app screens a menu entry of type "SCREEN" can name, by the lower-case first segment of its
 * value; the factories take the last segment as the screen's argument.
 */
internal object ScreenType {
    /**
     * Each key is the object's simple class name in lower case, so Screen.MainPage is found under
     * "mainpage". If two objects lower-case to the same name, associateBy keeps only the last one.
     */
    val screens: Map<String, Screen> = listOf(
        Screen.About, Screen.Blank, Screen.Cancellations, Screen.Cart, Screen.Catalog,
        Screen.CustomerLink, Screen.Favourites, Screen.LastViewedProducts, Screen.List, Screen.Lists,
        Screen.Login, Screen.MainPage, Screen.Motivation, Screen.My, Screen.MyBonuses, Screen.Orders,
        Screen.PartnerLink, Screen.PaymentMethods, Screen.ProfileSupport, Screen.PromoCodes,
        Screen.Promotions, Screen.Region, Screen.RegisterSoftpos, Screen.ReportSupportCase,
        Screen.Returns, Screen.Settings, Screen.Shops, Screen.SyriNix, Screen.Tasks, Screen.Taxes,
        Screen.Uxi,
    ).associateBy { it.javaClass.simpleName.lowercase() }

    val screenFactories: Map<String, (String) -> Screen> = mapOf(
        "product" to { id -> Screen.Product(id) },
        "category" to { id -> Screen.Category(id) },
        "brand" to { id -> Screen.Brand(id) },
    )

    /**
     * This is the same map object as screenFactories, not a copy.
     */
    val nestedScreenFactories: Map<String, (String) -> Screen> = screenFactories
}
