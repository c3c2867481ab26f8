/*
 * Dagger factory that creates a new CheckBarcodeUseCase on each get().
 */
package app.checkout

import dagger.internal.Factory
import javax.inject.Provider

class CheckBarcodeUseCaseProvider(private val checkDataSource: Provider<CheckDataSource>) : Factory<CheckBarcodeUseCase> {
  override fun get(): CheckBarcodeUseCase {
    return CheckBarcodeUseCase(checkDataSource.get())
  }

}
