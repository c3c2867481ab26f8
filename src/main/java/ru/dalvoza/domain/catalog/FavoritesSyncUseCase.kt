package ru.dalvoza.domain.catalog

import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.profile.ProfileDataSource

class FavoritesSyncUseCase(
    val authDataSource: AuthDataSource,
    val profileDataSource: ProfileDataSource,
    val catalogDataSource: CatalogDataSource
) {

  // Once the auth data source emits, completes with the favorites fetch built from it
  fun syncFavorites() =
      authDataSource.loadProfile()
          .flatMapCompletable(FavoritesCacheFetchClosure(this))
}
