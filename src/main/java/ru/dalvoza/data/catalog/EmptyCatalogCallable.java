/*
 * A Callable whose call always returns Kotlin's shared EmptyList.INSTANCE object rather than
 * building a list.
 */
package ru.dalvoza.data.catalog;

import java.util.concurrent.Callable;

import kotlin.collections.EmptyList;

public final class EmptyCatalogCallable implements Callable {
    @Override
    public final Object call() {
        return EmptyList.INSTANCE;
    }
}
