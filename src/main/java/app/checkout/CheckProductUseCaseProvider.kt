/*
 * Dagger factory for CheckProductUseCase, with a static create helper.
 */
package app.checkout

import dagger.internal.Factory
import javax.inject.Provider

class CheckProductUseCaseProvider(private val checkDataSource: Provider<CheckDataSource>) : Factory<CheckProductUseCase> {

  companion object {
    /**
     * Only stores the provider; the data source is fetched later, on each get().
     */
    fun create(checkDataSource: Provider<CheckDataSource>): CheckProductUseCaseProvider {
      return CheckProductUseCaseProvider(checkDataSource)
    }
  }

  override fun get(): CheckProductUseCase {
    return CheckProductUseCase(checkDataSource.get())
  }

}
