package ru.dalvoza.customer.presentation

import ru.dalvoza.presentation.base.navigation.NavigationNotificator

/**
 * The customer app's navigation as the feature settings get it: tab switches and deep links go
 * through the shared [NavigationNotificator].
 */
class CustomerNavigator(val notificator: NavigationNotificator)
