package ru.dalvoza.domain.catalog

import android.support.v4.media.a_2

class GetArticleUseCase(private val catalogDataSource: CatalogDataSource)
  : a_2<GetArticleUseCase.Params, Article>() {
  /**
   * The single string is passed through unchanged as an article or an id.
   */
  override fun e(params: Params) = catalogDataSource.getProduct(params.articleOrId)

  class Params(val articleOrId: String)
}
