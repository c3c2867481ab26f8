package ru.tinkoff.decoro.slots;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands for the Slot of decoro (ru.tinkoff.decoro, a text mask library that Maven Central does not
 * serve), under the member names that MoneyFormatter calls: one place of a mask, either hardcoded
 * (a fixed character) or filled by input that its rule accepts. Slots are linked both ways:
 * {@link #a} is the next slot, {@link #b} the previous one.
 */
public class Slot {

    /** Accepts any character. */
    public static final int RULE_ANY = 0;
    /** Accepts digits only. */
    public static final int RULE_DIGIT = 1;

    public Slot a;
    public Slot b;

    private Character value;
    private final boolean hardcoded;
    private final int rule;
    private final Set<Integer> tags = new HashSet<>();

    /** A slot holding the fixed character {@code value}, or an empty one that takes input by {@code rule}. */
    public Slot(Character value, boolean hardcoded, int rule) {
        this.value = value;
        this.hardcoded = hardcoded;
        this.rule = rule;
    }

    /** An unlinked copy of {@code other}; an empty slot that takes any character when it is null. */
    public Slot(Slot other) {
        this(other == null ? null : other.value, other != null && other.hardcoded,
                other == null ? RULE_ANY : other.rule);
        if (other != null) {
            tags.addAll(other.tags);
        }
    }

    /**
     * Puts {@code newValue} in this slot (null clears it; a hardcoded slot keeps its character) and
     * returns {@code offset} plus the number of slots the cursor moves over. A hardcoded slot that is
     * typed its own character is stepped over; any other character goes on to the next slot.
     */
    public int j(int offset, Character newValue, boolean fromLeft) {
        // The fromLeft argument is ignored and a value already held is overwritten; decoro's slot,
        // in its default insert mode, pushes that value on to the next slot.
        if (newValue == null) {
            if (!hardcoded) {
                value = null;
            }
            return offset;
        }
        if (hardcoded) {
            if (newValue.equals(value) || a == null) {
                return offset + 1;
            }
            return a.j(offset + 1, newValue, true);
        }
        if (!accepts(newValue)) {
            return offset;
        }
        value = newValue;
        return offset + 1;
    }

    /** Whether the slot carries {@code tag}. */
    public boolean g(int tag) {
        return tags.contains(tag);
    }

    /** Adds {@code tag} to the slot. */
    public Slot k(int tag) {
        tags.add(tag);
        return this;
    }

    /** The character held, or null. */
    public Character d() {
        return value;
    }

    /** Whether the character is fixed by the mask. */
    public boolean e() {
        return hardcoded;
    }

    /** Whether {@code c} can be put here: a hardcoded slot takes its own character only. */
    public boolean b(char c) {
        return hardcoded ? value != null && value == c : accepts(c);
    }

    /** {@code offset} plus the number of hardcoded slots that follow one another from this one. */
    public int f(int offset) {
        int end = offset;
        for (Slot slot = this; slot != null && slot.hardcoded; slot = slot.a) {
            end++;
        }
        return end;
    }

    /** Whether this slot or one after it holds input (a hardcoded character does not count). */
    public boolean a() {
        for (Slot slot = this; slot != null; slot = slot.a) {
            if (!slot.hardcoded && slot.value != null) {
                return true;
            }
        }
        return false;
    }

    private boolean accepts(char c) {
        return rule == RULE_ANY || Character.isDigit(c);
    }
}
