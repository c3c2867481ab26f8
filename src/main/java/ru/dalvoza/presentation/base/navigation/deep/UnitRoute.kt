package ru.dalvoza.presentation.base.navigation.deep

/**
 * Marks a route that may be dispatched through [RouteUnitHandler]
 */
interface UnitRoute
