/*
 * Holds the two providers for the date-type chooser's store factory, fixed at construction.
 */
package datesmodule;

import javax.inject.Provider;

/**
 * The providers that the date-type chooser's store factory is built from: the MVIKotlin store
 * factory and the important dates repository.
 */
public final class ChooseImportantDateDependencies {
    /**
     * Both providers are untyped, so readers cast their values; a wrong type surfaces only at that
     * cast.
     */
    public final Provider<?> storeFactory;
    public final Provider<?> dataSource;

    public ChooseImportantDateDependencies(Provider<?> storeFactory, Provider<?> dataSource) {
        this.storeFactory = storeFactory;
        this.dataSource = dataSource;
    }
}
