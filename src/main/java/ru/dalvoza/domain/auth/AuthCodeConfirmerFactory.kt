/*
 * Dagger Factory for AuthCodeConfirmer; each get call builds a new confirmer from whatever the two
 * providers return at that moment.
 */
package ru.dalvoza.domain.auth

import dagger.internal.Factory
import javax.inject.Provider

class AuthCodeConfirmerFactory(
    confirmCustomerAuthCode: Provider<AuthDependencies>,
    confirmEmployeeAuthCode: RegionSetupDependenciesProvider,
) : Factory<AuthCodeConfirmer> {

    val confirmCustomerAuthCode: Provider<AuthDependencies> = confirmCustomerAuthCode
    /**
     * RegionSetupDependenciesProvider is accepted here as a plain
     * Provider<RegionSetupDependencies>.
     */
    val confirmEmployeeAuthCode: Provider<RegionSetupDependencies> = confirmEmployeeAuthCode

    override fun get(): AuthCodeConfirmer =
        AuthCodeConfirmer(
            confirmCustomerAuthCode.get(),
            confirmEmployeeAuthCode.get(),
        )
}
