package ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation;

import factory.ProlongComponent;

import inject.Provider;

import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStoreFactory;

public final class ConfirmOrderPresenterDependencies {
    public final Provider<ConfirmDeliveryStoreFactory.Factory> interactorProvider;

    public ConfirmOrderPresenterDependencies(ProlongComponent interactorProvider) {
        this.interactorProvider = interactorProvider;
    }
}
