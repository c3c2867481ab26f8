/*
 * Data-layer contract joining the domain component and app graph, exposing an analytics tracker,
 * the permissions source and the error resolver source.
 */
package ru.dalvoza.data.di

import app.di5.DomainComponent
import errors.ErrorResolverDataSource
import app.di6.AppGraph
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.domain.permissions.PermissionsDataSource

interface DataComponent: DomainComponent, AppGraph {

    fun provideAnalytics(): EventTracker

    val permissions: PermissionsDataSource

    val settings: ErrorResolverDataSource
}
