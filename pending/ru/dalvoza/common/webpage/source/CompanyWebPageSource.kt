package ru.dalvoza.common.webpage.source

import jl.AddProductToCartUseCase
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.domain.auth.Company
import yh.Single

abstract class CompanyWebPageSource : AddProductToCartUseCase {
    /**
     * Final so every subclass reads the URL from the cached auth data; subclasses only choose the
     * company field.
     */
    final override fun getUrl(): Single<String> {
        return AuthComponent.Holder.INSTANCE
            .authComponent
            .authDomain
            .cache
            .map(::getField)
    }

    // Picks the page URL from the cached company data
    abstract fun getField(company: Company): String
}
