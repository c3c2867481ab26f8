/*
 * The declaration order is the tab order, so moving a constant changes the position MainPresenter
 * reads for that tab.
 */
package ru.dalvoza.customer.presentation.main

/**
 * The tabs of the customer app's main screen, in the tab bar's order; a tab's flow fragment carries its
 * name. MainPresenter reads the position (HOME, CATALOG_GROUPS, PROFILE show the bar; CART, FAVORITES don't).
 */
enum class CustomerTab {
    HOME,
    CATALOG_GROUPS,
    CART,
    FAVORITES,
    PROFILE,
}
