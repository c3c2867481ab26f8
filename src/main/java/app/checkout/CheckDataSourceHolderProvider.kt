/*
 * Dagger factory that wraps the provided CheckDataSource in a new CheckDataSourceHolder.
 */
package app.checkout

import dagger.internal.Factory
import javax.inject.Provider

class CheckDataSourceHolderProvider(private val checkDataSource: Provider<CheckDataSource>) : Factory<CheckDataSourceHolder> {
  override fun get(): CheckDataSourceHolder {
    return CheckDataSourceHolder(checkDataSource.get())
  }

}
