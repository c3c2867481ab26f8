/*
 * Builds a NewAboutShopViewModelImpl for one shop screen. It takes four services from a shared
 * ChangeAddressUseCaseDependencies holder and passes them to the constructor together with the
 * caller's shop, location, delivery date option, two flags and InstanceKeeper. Each create call
 * runs get() on every provider again, so whether instances are shared depends on how those
 * providers are bound.
 */
package ru.dalvoza.presentation.shops.about_new.presentation;

import android.content.Context;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

import app.geo.DistanceFormatter;
import geo.GeoPoint;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.domain.cart.DeliveryDateOption;
import ru.dalvoza.domain.shop.Shop;
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressUseCaseDependencies;
import ru.dalvoza.presentation.shops.about_new.domain.NewAboutShopStoreFactory;

public final class AboutShopPresenterFactory implements NewAboutShopViewModelImpl.Factory {

    public final ChangeAddressUseCaseDependencies dependencies;

    public AboutShopPresenterFactory(ChangeAddressUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final NewAboutShopViewModelImpl create(Shop shop, GeoPoint geoPoint, DeliveryDateOption deliveryDateOption, boolean z, boolean z2, InstanceKeeper instanceKeeper) {
        ChangeAddressUseCaseDependencies changeAddressUseCaseDependencies = this.dependencies;
        // Providers are read by field and cast in constructor order: addressRepository to
        // NewAboutShopStoreFactory, orderRepository to DistanceFormatter, cartRepository to
        // Context and paymentSettings to RxSchedulers. A provider that yields another type throws
        // ClassCastException at this call.
        return new NewAboutShopViewModelImpl(
                (NewAboutShopStoreFactory) changeAddressUseCaseDependencies.addressRepository.get(),
                (DistanceFormatter) changeAddressUseCaseDependencies.orderRepository.get(),
                (Context) changeAddressUseCaseDependencies.cartRepository.get(),
                (RxSchedulers) changeAddressUseCaseDependencies.paymentSettings.get(),
                shop, geoPoint, deliveryDateOption, z, z2, instanceKeeper
        );
    }
}
