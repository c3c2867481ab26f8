/*
 * Builds the permission request use case from its real resolvers, all sharing one fake permissions
 * source, and checks how each kind of failure on the first request is resolved. The fake fails its
 * first requests with queued errors and grants after that. It records each request, reset, alert
 * and settings message in one list. Each test produces the use case for the camera permission and
 * asserts both the final result and that list, in call order.
 */
package ru.dalvoza.domain.permissions

import android.Manifest
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedException
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedPermanentlyException
import ru.dalvoza.domain.device.permissions.error.PermissionNotGrantedException
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestPermissionUseCaseTest {

    /** Fails the first requests with the given errors, then grants; records every call. */
    private class Permissions(vararg failures: Throwable) : PermissionsDataSource {
        /**
         * Errors are taken from the front, one per request, so the first request fails with the
         * first error and later requests succeed once the queue is empty.
         */
        val failures = ArrayDeque(failures.toList())
        val calls = mutableListOf<String>()
        /**
         * defer runs the body on each subscription, so every retry records a new call and takes
         * the next error.
         */
        override fun requestPermission(permission: String): Completable = Completable.defer {
            calls += "request $permission"
            failures.removeFirstOrNull()?.let { Completable.error(it) } ?: Completable.complete()
        }
        /**
         * Never emits, so any path that waited on a check would never finish.
         */
        override fun checkPermission(permission: String): Single<PermissionResult> = Single.never()
        override fun resetPermissionState() { calls += "reset" }
        override fun checkPermissionStatus(permission: String): Single<PermissionResult> = Single.never()
        override fun showDeniedAlert(permission: String, message: String) =
            Completable.fromAction { calls += "denied alert $permission: $message" }
        override fun showPermanentlyDeniedMessage(permission: String, message: String) =
            Completable.fromAction { calls += "settings $permission: $message" }
        override fun openSettings() { calls += "settings" }
        override fun requestRationale(permission: String): Completable = Completable.complete()
    }

    private fun useCase(permissions: Permissions): RequestPermissionUseCase {
        // The same provider for the fake is handed to every resolver, so all their calls land in
        // the one calls list.
        val source = Provider<PermissionsDataSource> { permissions }
        return RequestPermissionUseCaseProvider(
            source,
            NotGrantedResolverProvider(source),
            Provider { DeniedAlertResolverFactoryImpl(DeniedAlertResolverProvider(source)) },
            PermanentlyDeniedResolverFactoryImpl.create(PermissionsSourceFactory(source)),
        ).get()
    }

    private val camera = Manifest.permission.CAMERA

    @Test
    fun deniedPermissionShowsTheAlertAndAsksAgain() {
        val permissions = Permissions(PermissionDeniedException(camera))

        useCase(permissions).produce(RequestPermissionUseCase.Params(camera, "needed", UiStrategy.SilentStrategy))
            .test().assertComplete()

        // A denial shows the alert with the message from Params, then requests once more, and that
        // request succeeds because the queue is empty.
        assertEquals(listOf("request $camera", "denied alert $camera: needed", "request $camera"), permissions.calls)
    }

    @Test
    fun notGrantedPermissionIsResetAndRequestedAgain() {
        val permissions = Permissions(PermissionNotGrantedException(camera))

        useCase(permissions).produce(RequestPermissionUseCase.Params(camera, null, UiStrategy.SilentStrategy))
            .test().assertComplete()

        // A not-granted answer is followed by a reset; the recorded order has three requests
        // around that one reset.
        assertEquals(listOf("request $camera", "reset", "request $camera", "request $camera"), permissions.calls)
    }

    @Test
    fun permanentDenialOffersSettingsOnlyWhenTheStrategySaysSo() {
        val silent = Permissions(PermissionDeniedPermanentlyException(camera))
        // With the silent strategy a permanent denial is not resolved: the error passes through
        // after a single request.
        useCase(silent).produce(RequestPermissionUseCase.Params(camera, "needed", UiStrategy.SilentStrategy))
            .test().assertError(PermissionDeniedPermanentlyException::class.java)
        assertEquals(listOf("request $camera"), silent.calls)

        val offering = Permissions(PermissionDeniedPermanentlyException(camera))
        // Offering settings shows the strategy's own message, not the one in Params, and then
        // requests again.
        useCase(offering).produce(RequestPermissionUseCase.Params(camera, null, UiStrategy.OfferSettingsOpening("open")))
            .test().assertComplete()
        assertEquals(listOf("request $camera", "settings $camera: open", "request $camera"), offering.calls)
    }

    @Test
    fun denialOfAnotherPermissionIsNotResolved() {
        val permissions = Permissions(PermissionDeniedException(Manifest.permission.ACCESS_FINE_LOCATION))

        // The error names the location permission while camera was requested, so it is not
        // resolved and reaches the caller.
        useCase(permissions).produce(RequestPermissionUseCase.Params(camera, "needed", UiStrategy.SilentStrategy))
            .test().assertError(PermissionDeniedException::class.java)
    }
}
