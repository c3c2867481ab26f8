/*
 * Creates an EditPersonStoreFactory for each person type. It takes the store factory, profile data
 * source and check data source from three providers held in the injected dependencies object.
 */
package ru.dalvoza.person.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import app.checkout.CheckDataSource;

import javax.inject.Provider;

import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongMessageFormatter;
import ru.dalvoza.domain.profile.ProfileDataSource;
import ru.dalvoza.person.presentation.PersonType;

public final class PersonDomainFactory implements EditPersonStoreFactory.Factory {

    public final ProlongMessageFormatter dependencies;

    public PersonDomainFactory(ProlongMessageFormatter dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public EditPersonStoreFactory create(PersonType personType) {
        // Each field is cast to a raw Provider and its get result is cast to the type the
        // constructor expects. A binding of the wrong type therefore fails here with a
        // ClassCastException rather than at compile time.
        return new EditPersonStoreFactory(
                (StoreFactory) ((Provider) dependencies.orderProvider).get(),
                (ProfileDataSource) ((Provider) dependencies.fragmentProvider).get(),
                (CheckDataSource) ((Provider) dependencies.presenterProvider).get(),
                personType
        );
    }
}
