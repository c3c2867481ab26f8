/*
 * Builds a ShopInfoViewModelImpl for a context and shop. It fetches the store factory and
 * dispatchers from the dependency providers on every create, so those providers' scoping decides
 * whether instances are shared.
 */
package ru.dalvoza.shops.dialogs.info.presentation;

import ru.dalvoza.domain.shop.Shop;
import com.arkivanov.decompose.ComponentContext;

public final class ShopInfoViewModelFactory implements ShopInfoViewModelImpl.Factory {

    public final ShopInfoDependencies dependencies;

    public ShopInfoViewModelFactory(ShopInfoDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ShopInfoViewModelImpl create(ComponentContext componentContext, Shop selectedShop) {
        var storeFactory = dependencies.storeProvider.get();
        var schedulers = dependencies.schedulersProvider.get();
        return new ShopInfoViewModelImpl(storeFactory, schedulers, componentContext, selectedShop);
    }
}
