package ru.dalvoza.shops.dialogs.info.domain;

import ru.dalvoza.domain.shop.Shop;
import ru.dalvoza.domain.shop.ShopsDataSource;
import ru.dalvoza.presentation.problem.retail.unpack.InfoDomainDependencies;

/**
 * Creates ShopInfoStoreFactory for one shop from the providers in InfoDomainDependencies.
 */
public final class InfoDomainFactory implements ShopInfoStoreFactory.Factory {

    public final InfoDomainDependencies dependencies;

    public InfoDomainFactory(InfoDomainDependencies infoDomainDependencies) {
        this.dependencies = infoDomainDependencies;
    }

    @Override
    public final ShopInfoStoreFactory create(Shop shop) {
        InfoDomainDependencies dependencies = this.dependencies;
        // The provider named for the data source supplies the d7.f_2, and the one named for the
        // store factory supplies the ShopsDataSource; the casts follow what each yields.
        return new ShopInfoStoreFactory(
                (d7.f_2) dependencies.shopsDataSourceProvider.get(),
                (ShopsDataSource) dependencies.storeFactoryProvider.get(),
                shop
        );
    }
}
