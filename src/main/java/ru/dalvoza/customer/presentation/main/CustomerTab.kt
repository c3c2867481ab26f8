package ru.dalvoza.customer.presentation.main

/** The tabs of the customer app's main screen; a tab's flow fragment carries its name. */
enum class CustomerTab {
    HOME,
    CATALOG,
    CATALOG_GROUPS,
    CART,
    FAVORITES,
    PROFILE,
}
