/*
 * Installs UI-aware error resolvers and a permission precondition checker on the LocationProvider
 * for as long as the returned Completable is subscribed, and removes them on dispose. Permission
 * and location errors always go through a composite resolver; a permanently-denied resolver is
 * added only for the settings-opening strategy.
 */
package ru.dalvoza.location.domain

import android.Manifest
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import ru.dalvoza.domain.permissions.PermanentlyDeniedResolver
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.domain.permissions.NotGrantedResolver as UiAwarePermissionErrorResolver
import ru.dalvoza.domain.permissions.UiStrategy
import ru.dalvoza.location.LocationProvider
import ru.dalvoza.location.errors.CompositeErrorResolver

class ResolveLocationIssuesOnUi(
    private val locationProvider: LocationProvider,
    private val permissionsDataSource: PermissionsDataSource,
    private val permissionsPreconditionsChecker: LocationPermissionChecker,
    private val uiAwarePermissionErrorResolver: UiAwarePermissionErrorResolver,
    private val uiAwareLocationErrorResolver: UiAwareLocationErrorResolver,
    private val neverAskResolver: PermanentlyDeniedResolver.Factory
) {

    /**
     * Setups resolvers, opening the settings with [message] when the permission is permanently denied.
     */
    fun resolveWithMessage(message: String): Completable {
        return resolve(UiStrategy.OfferSettingsOpening(message))
    }

    /**
     * Setups resolvers on subscribe.
     */
    fun resolve(neverAskStrategy: UiStrategy): Completable {
        // A BehaviorSubject seeded with Unit never completes, so the Completable from
        // ignoreElements stays active until disposed. share() makes concurrent subscribers use one
        // upstream subscription, so setup runs for the first subscriber and teardown after the
        // last one disposes.
        val autoForwarder = BehaviorSubject.createDefault(Unit)
            .doOnSubscribe {
                val errorResolver = CompositeErrorResolver(
                    uiAwarePermissionErrorResolver,
                    uiAwareLocationErrorResolver
                )
                if (neverAskStrategy is UiStrategy.OfferSettingsOpening) {
                    // Stored permission state is cleared before the permanently-denied resolver is
                    // built for ACCESS_FINE_LOCATION.
                    permissionsDataSource.resetPermissionState()
                    val neverAskErrorResolver =
                        neverAskResolver.create(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            neverAskStrategy.message
                        )
                    locationProvider.setErrorResolver(
                        CompositeErrorResolver(
                            errorResolver,
                            neverAskErrorResolver
                        )
                    )
                } else {
                    locationProvider.setErrorResolver(errorResolver)
                }

                // Set after the resolver in both branches; doOnDispose resets both.
                locationProvider.setPreconditionsChecker(permissionsPreconditionsChecker)
            }
            .doOnDispose {
                // Clears both settings that doOnSubscribe installed.
                locationProvider.resetErrorResolver()
                locationProvider.resetPreconditionsChecker()
            }
            .share()

        return autoForwarder.ignoreElements()
    }
}
