/*
 * Exposes the factory that creates NewProfileViewModelImpl instances for the profile feature.
 */
package app.di.profile

import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModelImpl

interface ProfileFeatureProvider {

    fun provideContract(): NewProfileViewModelImpl.Factory
}
