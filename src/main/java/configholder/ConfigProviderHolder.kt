package configholder

import javax.inject.Provider
import ru.dalvoza.data.common.RemoteConfigApi

/**
 * Holds the provider of the remote config API that analytics configuration providers read.
 */
class ConfigProviderHolder(@JvmField val provider: Provider<RemoteConfigApi>)
