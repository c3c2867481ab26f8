/*
 * Makes a ShopDetailComponentImpl for a component context and a string id.
 */
package ru.dalvoza.detail.presentation;

import com.arkivanov.decompose.ComponentContext;

public final class ShopDetailComponentFactoryImpl implements ShopDetailComponentImpl.Factory {
    public final DetailPresenterDependencies dependencies;

    public ShopDetailComponentFactoryImpl(DetailPresenterDependencies detailPresenterDependencies) {
        this.dependencies = detailPresenterDependencies;
    }

    @Override
    public ShopDetailComponentImpl create(ComponentContext componentContext2, String str) {
        // Both providers are read on each create. Their values are followed by the context and the
        // id, in that order.
        return new ShopDetailComponentImpl(this.dependencies.detailInteractorProvider.get(), this.dependencies.rxSchedulerProvider.get(), componentContext2, str);
    }
}
