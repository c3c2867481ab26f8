/*
 * Plain holders, one type per feature, that carry what the app hands each feature. Types with no
 * fields carry only their type.
 */
package ru.dalvoza

import android.content.Context
import ru.dalvoza.customer.presentation.CartDependencies
import ru.dalvoza.customer.presentation.CartNavigation
import ru.dalvoza.customer.presentation.DeliveryNavigation
import ru.dalvoza.customer.presentation.MainDependencies
import ru.dalvoza.customer.presentation.OrdersDependencies
import ru.dalvoza.customer.presentation.OrdersNavigation
import trackers.AnalyticsTrackerHolder

// The app's feature settings (CustomerApp registers them with features.FeatureRegistry, which puts
// each in the service locator under its type); only what the app hands in, no screen reads them yet.

object AboutFeatureConfig

/**
 * Keeps the tracker holder the analytics feature is built with.
 */
class AnalyticsFeatureConfig(val analyticsTrackerHolder: AnalyticsTrackerHolder)

/**
 * The cart's dependencies and its navigation are kept side by side, fixed at construction.
 */
class CartFeatureConfig(val dependencies: CartDependencies, val navigation: CartNavigation)

/**
 * Empty classes: each construction makes a new instance, and without data-class equality two of
 * them never compare equal.
 */
class ChatFeatureConfig

class CoreFeatureConfig

class DeliveryFeatureConfig(val navigation: DeliveryNavigation)

class FavoritesFeatureConfig

class MainFeatureConfig(val dependencies: MainDependencies)

class NotificationsFeatureConfig

class OrdersFeatureConfig(val dependencies: OrdersDependencies, val navigation: OrdersNavigation)

class PaymentsFeatureConfig

class ProfileFeatureConfig

class PromoFeatureConfig

/**
 * Objects, unlike the empty classes, have a single instance per process.
 */
object RatingFeatureConfig

class ReviewsFeatureConfig

object SearchFeatureConfig

/**
 * Keeps the given Context reachable for as long as this config is held.
 */
class SettingsFeatureConfig(val context: Context)

class StoriesFeatureConfig
