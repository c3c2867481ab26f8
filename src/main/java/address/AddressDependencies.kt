package address

import javax.inject.Provider
import ru.dalvoza.domain.order.SearchAddressesUseCase

/**
 * What the address choice screen's initial-address factory reads: the provider of the address
 * search use case.
 */
class AddressDependencies(@JvmField val searchAddressesProvider: Provider<SearchAddressesUseCase>)
