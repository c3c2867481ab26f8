/*
 * Groups six providers in public mutable fields for the home store factory to read.
 */
package interactor;

import javax.inject.Provider;

/**
 * What the home store factory is made of (HomeInjector fills it, HomeStoreFactoryProvider reads it):
 * the providers of the MVIKotlin store factory, the banner repository, the catalog source and the
 * three favourite use cases.
 */
public final class HomeStoreFactoryDependencies {
    /**
     * These are raw Provider types, so the element type is not checked, and a field read before it
     * is set is null.
     */
    public Provider storeFactory;
    public Provider promotionDataSource;
    public Provider catalogDataSource;
    public Provider isProductsInFavorites;
    public Provider addFavoriteProduct;
    public Provider removeFavoriteProduct;
}
