/*
 * Keeps a doubly linked list of slots: d copies an array into it, setting head, tail and count,
 * while the index lookup and the iterator walk forward from the head.
 */
package vt;

import java.util.Iterator;
import java.util.NoSuchElementException;

import ru.tinkoff.decoro.slots.Slot;

/**
 * Stands for decoro's list of slots (ru.tinkoff.decoro, not served by Maven Central), under the
 * member names MoneyFormatter uses: {@link #a} is the size, {@link #b} the first slot, {@link #c}
 * the last one.
 */
public class b_2 implements Iterable<Slot> {

    public int a;
    public Slot b;
    public Slot c;

    /** The slot at {@code index}, or null outside the list. */
    public Slot a(int index) {
        if (index < 0 || index >= a) {
            return null;
        }
        Slot slot = b;
        for (int i = 0; i < index && slot != null; i++) {
            slot = slot.a;
        }
        return slot;
    }

    /** Fills {@code list} with linked copies of {@code slots}. */
    public static void d(Slot[] slots, b_2 list) {
        Slot previous = null;
        for (Slot slot : slots) {
            Slot copy = new Slot(slot);
            copy.b = previous;
            if (previous == null) {
                list.b = copy;
            } else {
                previous.a = copy;
            }
            previous = copy;
        }
        list.c = previous;
        list.a = slots.length;
    }

    @Override
    public Iterator<Slot> iterator() {
        return new Iterator<Slot>() {
            private Slot next = b;

            @Override
            public boolean hasNext() {
                return next != null;
            }

            @Override
            public Slot next() {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                Slot current = next;
                next = next.a;
                return current;
            }
        };
    }
}
