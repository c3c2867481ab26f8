/*
 * Builds ResolveLocationIssuesOnUi instances for Dagger by pulling one dependency from each of six
 * providers on every get() call. The static create method and the constructor take the same
 * arguments, and get() passes them on in that same order.
 */
package ru.dalvoza.location.domain

import dagger.internal.Factory
import javax.inject.Provider as InstanceSource
import javax.inject.Provider
import ru.dalvoza.domain.permissions.NotGrantedResolver
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolver
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.location.LocationProvider

class LocationFeatureFactory(
	private val locationProvider: Provider<LocationProvider>,
	private val permissionsDataSource: Provider<PermissionsDataSource>,
	private val permissionsPreconditionsChecker: Provider<LocationPermissionChecker>,
	private val uiAwarePermissionErrorResolver: Provider<NotGrantedResolver>,
	private val uiAwareLocationErrorResolver: Provider<UiAwareLocationErrorResolver>,
	neverAskResolver: InstanceSource<*>
) : Factory<ResolveLocationIssuesOnUi> {

	/**
	 * InstanceSource is just an alias of javax.inject.Provider, so this takes a provider of
	 * unknown element type and casts it. Because generics are erased, the cast itself does no
	 * runtime check.
	 */
	@Suppress("UNCHECKED_CAST")
	private val neverAskResolver = neverAskResolver as Provider<PermanentlyDeniedResolver.Factory>

	/**
	 * Every call asks each provider again, so whether instances are shared between results depends
	 * on how those providers are scoped.
	 */
	override fun get() = ResolveLocationIssuesOnUi(
		locationProvider.get(),
		permissionsDataSource.get(),
		permissionsPreconditionsChecker.get(),
		uiAwarePermissionErrorResolver.get(),
		uiAwareLocationErrorResolver.get(),
		neverAskResolver.get()
	)

	companion object {

		// @JvmStatic exposes this to Java callers as a static method, and it only forwards to the
		// constructor.
		@JvmStatic
		fun create(
			locationProvider: Provider<LocationProvider>,
			permissionsDataSource: Provider<PermissionsDataSource>,
			permissionsPreconditionsChecker: Provider<LocationPermissionChecker>,
			uiAwarePermissionErrorResolver: Provider<NotGrantedResolver>,
			uiAwareLocationErrorResolver: Provider<UiAwareLocationErrorResolver>,
			neverAskResolver: InstanceSource<*>
		) = LocationFeatureFactory(
			locationProvider,
			permissionsDataSource,
			permissionsPreconditionsChecker,
			uiAwarePermissionErrorResolver,
			uiAwareLocationErrorResolver,
			neverAskResolver
		)
	}
}
