/*
 * Wraps a PendingEdit read in a Callable; call returns repository.getItems() whichever branch the
 * stored index picks, for example 0 or 3.
 */
package ru.dalvoza.data.cart;

import java.util.concurrent.Callable;

public final class CartLoadTask implements Callable {
    public final int index;
    public final PendingEdit repository;

    /**
     * The constructor takes the repository first and the index second, the reverse of the field
     * order.
     */
    public CartLoadTask(PendingEdit repository, int index) {
        this.index = index;
        this.repository = repository;
    }

    @Override
    public final Object call() {
        int index = this.index;
        PendingEdit repository = this.repository;
        switch (index) {
            case 0:
                return repository.getItems();
            default:
                return repository.getItems();
        }
    }
}
