package signals

import java.io.Serializable
import zone.bi.mobile.fingerprint.api.ParameterType

/**
 * Stands for the device fingerprint SDK's parameter collector base (not served by Maven Central):
 * a collector reports one [parameterType] as the value [collect] returns, or throws
 * [CollectionException] when it can't be read.
 */
abstract class OrderCoordinator(val parameterType: ParameterType) {
    @Throws(CollectionException::class)
    abstract fun collect(): Serializable
}
