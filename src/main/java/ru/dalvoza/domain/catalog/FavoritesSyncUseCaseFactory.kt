/*
 * Dagger factory that holds providers for the auth, profile and catalog data sources. On each get
 * it pulls one of each to build a new FavoritesSyncUseCase.
 */
package ru.dalvoza.domain.catalog

import javax.inject.Provider as a_2
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.profile.ProfileDataSource
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

class FavoritesSyncUseCaseFactory(
    authDataSource: g_2<AuthDataSource>,
    profileDataSource: g_2<ProfileDataSource>,
    catalogDataSource: g_2<CatalogDataSource>
) : c_2<FavoritesSyncUseCase> {

  private val authSourceProvider: a_2<AuthDataSource> =
      authDataSource

  private val profileSourceProvider: a_2<ProfileDataSource> =
      profileDataSource

  private val catalogSourceProvider: a_2<CatalogDataSource> =
      catalogDataSource

  /**
   * The providers are queried in the constructor's order: auth, then profile, then catalog. The
   * result is a fresh use case on every call.
   */
  override fun get(): FavoritesSyncUseCase =
      FavoritesSyncUseCase(
          authSourceProvider.get(),
          profileSourceProvider.get(),
          catalogSourceProvider.get()
      )

  companion object {

    // Static entry point that takes the three providers in the same order as the constructor and
    // returns a factory wrapping them.
    @JvmStatic
fun create(
        authDataSource: g_2<AuthDataSource>,
        profileDataSource: g_2<ProfileDataSource>,
        catalogDataSource: g_2<CatalogDataSource>
    ): FavoritesSyncUseCaseFactory =
        FavoritesSyncUseCaseFactory(
            authDataSource,
            profileDataSource,
            catalogDataSource)
  }
}
