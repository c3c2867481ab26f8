/*
 * Builds a HomeStoreFactory by reading six providers from HomeStoreFactoryDependencies: a
 * StoreFactory, a BannerRepository, a CatalogDataSource and three favorite-product use cases.
 * HomePresenterFactory reaches this class through HomeStoreFactoryHolder.
 */
package ru.dalvoza.home.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import javax.inject.Provider;
import ru.dalvoza.domain.catalog.AddFavoriteProduct;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase;
import ru.dalvoza.domain.promotion.BannerRepository;
import interactor.HomeStoreFactoryDependencies;

public final class HomeStoreFactoryProvider implements HomeStoreFactory.StoreFactoryProvider {
    public final HomeStoreFactoryDependencies dependencies;

    public HomeStoreFactoryProvider(HomeStoreFactoryDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Each call constructs a new HomeStoreFactory and resolves every provider again.
     */
    @Override
    public final HomeStoreFactory create() {
        // Each dependency field is cast to a raw Provider before get(), so the call does not rely
        // on the fields' declared types. If a field is not a Provider at runtime, it throws
        // ClassCastException. The results are then cast in constructor order.
        return new HomeStoreFactory(
                (StoreFactory) ((Provider) dependencies.storeFactory).get(),
                (BannerRepository) ((Provider) dependencies.promotionDataSource).get(),
                (CatalogDataSource) ((Provider) dependencies.catalogDataSource).get(),
                (IsProductsInFavorite) ((Provider) dependencies.isProductsInFavorites).get(),
                (AddFavoriteProduct) ((Provider) dependencies.addFavoriteProduct).get(),
                (RemoveFavoriteProductUseCase) ((Provider) dependencies.removeFavoriteProduct).get()
        );
    }
}
