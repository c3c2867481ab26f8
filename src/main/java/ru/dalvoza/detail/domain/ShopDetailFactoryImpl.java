/*
 * Creates a ShopDetailStoreFactory for one id string, pulling a store factory, shop lookup,
 * location source and auth stream from the dependencies' providers.
 */
package ru.dalvoza.detail.domain;

import deps.ShopDetailStoreDependencies;
import javax.inject.Provider;
import ru.dalvoza.domain.GetLocationImpl;
import ru.dalvoza.domain.auth.AuthObservableUseCase;
import ru.dalvoza.domain.shop.GetShopById;
import com.arkivanov.mvikotlin.core.store.StoreFactory;

public final class ShopDetailFactoryImpl implements ShopDetailStoreFactory.Factory {
    public final ShopDetailStoreDependencies dependencies;

    public ShopDetailFactoryImpl(ShopDetailStoreDependencies shopDetailStoreDependencies) {
        this.dependencies = shopDetailStoreDependencies;
    }

    @Override
    public ShopDetailStoreFactory create(String str) {
        // Each provider is read on every create call and cast to the constructor's type, so a
        // provider that yields another type throws ClassCastException here. The string goes last.
        return new ShopDetailStoreFactory((StoreFactory) ((Provider) this.dependencies.storeFactoryProvider).get(), (GetShopById) ((Provider) this.dependencies.getShopByIdProvider).get(), (GetLocationImpl) ((Provider) this.dependencies.getLocationProvider).get(), (AuthObservableUseCase) ((Provider) this.dependencies.authObservableProvider).get(), str);
    }
}
