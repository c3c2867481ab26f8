/*
 * Requests a permission and, on failure, sends the error through a chain of resolvers, retrying
 * the request each time they complete. The chain is assembled from Params. The not-granted
 * resolver is always included, a denied-alert resolver only when deniedMessage is set, and a
 * permanently-denied resolver only for OfferSettingsOpening.
 */
package ru.dalvoza.domain.permissions

import android.Manifest
import org.reactivestreams.Publisher
import ru.dalvoza.domain.InputSource
import ru.dalvoza.location.errors.CompositeErrorResolver
import ru.dalvoza.location.errors.ErrorResolver
import ru.dalvoza.location.errors.PassThroughErrorResolver
import io.reactivex.Completable
import io.reactivex.Flowable

class RequestPermissionUseCase(
    private val permissionsDataSource: PermissionsDataSource,
    private val uiAwarePermissionErrorResolver: NotGrantedResolver,
    private val permissionDeniedAlertResolver: DeniedAlertResolver.Factory,
    private val neverAskResolver: PermanentlyDeniedResolver.Factory
) : InputSource<RequestPermissionUseCase.Params>() {

    override fun produce(params: Params): Completable {
        val request = permissionsDataSource.requestPermission(params.permission)
        // Every error goes through the resolvers; when they complete, the request is retried
        val retryWhenFunction: (Flowable<Throwable>) -> Publisher<*> = { throwables ->
            val deniedAlertResolver = if (params.deniedMessage != null) {
                permissionDeniedAlertResolver.create(params.permission, params.deniedMessage)
            } else {
                PassThroughErrorResolver
            }
            var neverAsk: ErrorResolver = PassThroughErrorResolver
            if (params.strategy is UiStrategy.OfferSettingsOpening) {
                neverAsk = neverAskResolver.create(params.permission, params.strategy.message)
            }
            val resolver = CompositeErrorResolver(uiAwarePermissionErrorResolver, deniedAlertResolver, neverAsk)
            throwables.flatMap { resolver.resolve(it).andThen(Flowable.just(Unit)) }
        }

        // retryWhen resubscribes to request each time the handler emits Unit. If a resolver's
        // Completable fails, that error terminates the returned Completable instead of causing a
        // retry.
        return request.retryWhen(retryWhenFunction)
    }

    /**
     * The default permission is the camera. SilentStrategy leaves the permanently-denied slot as
     * PassThroughErrorResolver.
     */
    data class Params(
        val permission: String = Manifest.permission.CAMERA,
        val deniedMessage: String?,
        val strategy: UiStrategy
    )
}
