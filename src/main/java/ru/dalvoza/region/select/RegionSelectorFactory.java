/*
 * Dagger provider that builds a new SelectRegionStub on each get(); SingletonHolder keeps one
 * shared factory instance.
 */
package ru.dalvoza.region.select;

public final class RegionSelectorFactory implements dagger.internal.Factory<SelectRegionStub> {

    public static final class SingletonHolder {
        public static final RegionSelectorFactory INSTANCE = new RegionSelectorFactory();
    }

    @Override
    public final SelectRegionStub get() {
        return new SelectRegionStub();
    }
}
