/*
 * Builds an AboutPickupPointViewModelImpl for one pickup point. It pulls four values from an
 * AboutPickupPointComponent and combines them with the caller's point, location, showTurnOn flag,
 * photo types and InstanceKeeper. The component is kept whole and read on every create call.
 */
package ru.dalvoza.pickup_point.about.presentation;

import android.content.Context;

import pickup.about.AboutPickupPointComponent;

import java.util.List;

import javax.inject.Provider;

import app.geo.DistanceFormatter;
import geo.GeoPoint;
import pickuppoint.ShortPickupPoint;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.pickup_point.about.domain.AboutPickupPointStoreFactory;
import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class PickupPointAboutFactory implements AboutPickupPointViewModelImpl.Factory {

    public final AboutPickupPointComponent dependencies;

    public PickupPointAboutFactory(AboutPickupPointComponent dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public AboutPickupPointViewModelImpl create(
            ShortPickupPoint pickupPoint,
            GeoPoint geoPoint,
            boolean showTurnOn,
            List photoTypes,
            InstanceKeeper instanceKeeper
    ) {
        // Each component field is cast to a raw Provider, and its value is cast to the store
        // factory, distance formatter, Context and RxSchedulers types in that order. This order
        // must match the view model constructor, and a wrong binding fails here with a
        // ClassCastException.
        return new AboutPickupPointViewModelImpl(
                (AboutPickupPointStoreFactory) ((Provider) dependencies.b).get(),
                (DistanceFormatter) ((Provider) dependencies.c).get(),
                (Context) ((Provider) dependencies.d).get(),
                (RxSchedulers) ((Provider) dependencies.e).get(),
                pickupPoint,
                geoPoint,
                showTurnOn,
                photoTypes,
                instanceKeeper
        );
    }
}
