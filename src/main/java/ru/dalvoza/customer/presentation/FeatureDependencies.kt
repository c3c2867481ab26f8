/*
 * Plain holder classes handed to features as they register; most are empty, three carry a
 * CustomerNavigator, and MainDependencies carries the feature registry.
 */
package ru.dalvoza.customer.presentation

import features.FeatureRegistry

// What the customer app hands its feature settings (ru.dalvoza.*FeatureConfig) as it registers them.

class CartDependencies

class CartNavigation

class ProductDependencies

class ProductNavigation(val navigator: CustomerNavigator)

class MainDependencies(val featureRegistry: FeatureRegistry)

class OrdersDependencies

class OrdersNavigation

class DeliveryNavigation(val navigator: CustomerNavigator)

class CustomerNavigationFeatureConfig(val navigator: CustomerNavigator)
