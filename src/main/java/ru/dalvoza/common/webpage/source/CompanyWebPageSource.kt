/*
 * Builds a page URL from the cached auth configuration held by AuthComponent; each subclass
 * chooses which field becomes the URL through getField.
 */
package ru.dalvoza.common.webpage.source

import ru.dalvoza.common.webpage.source.WebPageSource.UrlSource as AddProductToCartUseCase
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.AuthConfiguration as Company
import io.reactivex.Single

abstract class CompanyWebPageSource : AddProductToCartUseCase {
    final override fun getUrl(): Single<String> {
        // Throws when getUrl is called, not on subscription, if the holder instance is null.
        return requireNotNull(AuthComponent.Holder.instance)
            .authDomain()
            .getCache()
            .map(::getField)
    }

    // Picks the page URL from the cached company data
    abstract fun getField(company: Company): String
}
