/*
 * Loads one product from the catalog data source, looked up by the article or id string held in
 * the params.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.Product as Article

class GetArticleUseCase(private val catalogDataSource: CatalogDataSource)
  : UseCase<GetArticleUseCase.Params, Single<Article>>() {
  override fun execute(params: Params): Single<Article> = catalogDataSource.getProduct(params.articleOrId)

  /**
   * Carries the lookup string, which is passed unchanged to the data source.
   */
  class Params(val articleOrId: String)
}
