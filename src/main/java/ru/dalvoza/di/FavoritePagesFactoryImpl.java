/*
 * Creates a FavoritePagesPresenter from three providers in ConfirmOrderDependencies plus a Boolean
 * supplier given by the caller.
 */
package ru.dalvoza.di;

import kotlin.jvm.functions.Function0;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmOrderDependencies;
import ru.dalvoza.domain.auth.AuthDataProxyUseCase;
import ru.dalvoza.domain.auth.AuthTokenUseCase;
import ru.dalvoza.favorites.FavoritePagesPresenter;

public final class FavoritePagesFactoryImpl implements FavoritePagesFactory {
    public final ConfirmOrderDependencies dependencies;

    public FavoritePagesFactoryImpl(ConfirmOrderDependencies confirmOrderDependencies) {
        this.dependencies = confirmOrderDependencies;
    }

    @Override
    public FavoritePagesPresenter create(Function0<Boolean> function0) {
        // Providers are matched by position: orderProvider fills the RxSchedulers slot,
        // priceProvider the AuthDataProxyUseCase slot and deliveryProvider the AuthTokenUseCase
        // slot. Each value is cast, so a different type throws ClassCastException.
        return new FavoritePagesPresenter((RxSchedulers) this.dependencies.orderProvider.get(), (AuthDataProxyUseCase) this.dependencies.priceProvider.get(), (AuthTokenUseCase) this.dependencies.deliveryProvider.get(), function0);
    }
}
