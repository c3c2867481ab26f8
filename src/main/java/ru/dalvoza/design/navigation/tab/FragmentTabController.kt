package ru.dalvoza.design.navigation.tab

import ru.dalvoza.customer.presentation.main.CustomerTab

/** The tab controller that route navigators are handed: the main screen's fragment tabs. */
typealias FragmentTabController = TabController<CustomerTab, *>
