/*
 * Builds a device fingerprint string on the dispatcher the caller passes in. It resolves the
 * MIX_BASIC_WITH_COORD parameter group and removes every newline from the result.
 */
package spay.sdk.internal

import app.di3.FingerprintParams
import app.di3.Resolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import zone.bi.mobile.fingerprint.api.ParameterGroup

internal class DeviceInfoUseCase(private val fingerprintInteractor: Resolver) {

    suspend fun fetchDeviceInfo(dispatcher: CoroutineDispatcher): String = withContext(dispatcher) {
        val params = ParameterGroup.MIX_BASIC_WITH_COORD.parameterTypes.toList()
        fingerprintInteractor.resolveName(FingerprintParams(parameters = params)).replace("\n", "")
    }

}
