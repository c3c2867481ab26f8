/*
 * Builds a ShopInfoStoreFactory for one Shop from an InfoDomainDependencies holder. On every
 * create call it takes a StoreFactory and a ShopsDataSource from the holder's two providers.
 */
package ru.dalvoza.shops.dialogs.info.domain;

import ru.dalvoza.domain.shop.Shop;
import ru.dalvoza.domain.shop.ShopsDataSource;
import com.arkivanov.mvikotlin.core.store.StoreFactory;
import ru.dalvoza.presentation.problem.retail.unpack.InfoDomainDependencies;

public final class InfoDomainFactory implements ShopInfoStoreFactory.Factory {

    public final InfoDomainDependencies dependencies;

    public InfoDomainFactory(InfoDomainDependencies infoDomainDependencies) {
        this.dependencies = infoDomainDependencies;
    }

    @Override
    public final ShopInfoStoreFactory create(Shop shop) {
        InfoDomainDependencies dependencies = this.dependencies;
        // The Shop is passed through as given; this factory does not check it for null.
        return new ShopInfoStoreFactory(
                (StoreFactory) dependencies.storeFactoryProvider.get(),
                (ShopsDataSource) dependencies.shopsDataSourceProvider.get(),
                shop
        );
    }
}
