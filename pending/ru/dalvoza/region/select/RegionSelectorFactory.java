package ru.dalvoza.region.select;

/**
 * Shared provider that hands out a new SelectRegionStub on every get call.
 */
public final class RegionSelectorFactory implements vh.c_2 {

    public static final class SingletonHolder {
        public static final RegionSelectorFactory INSTANCE = new RegionSelectorFactory();
    }

    @Override
    public final Object get() {
        return new SelectRegionStub();
    }
}
