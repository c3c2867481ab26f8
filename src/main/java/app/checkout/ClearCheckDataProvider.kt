/*
 * Dagger factory that builds a new ClearCheckData on each get().
 */
package app.checkout

import dagger.internal.Factory
import javax.inject.Provider

class ClearCheckDataProvider(private val checkDataSource: Provider<CheckDataSource>) : Factory<ClearCheckData> {
  override fun get(): ClearCheckData {
    return ClearCheckData(checkDataSource.get())
  }

}
