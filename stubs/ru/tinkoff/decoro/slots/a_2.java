package ru.tinkoff.decoro.slots;

/**
 * Stands for decoro's predefined slot sets (ru.tinkoff.decoro, not served by Maven Central), under the
 * name MoneyFormatter reads: {@link #a} is the Russian phone number, "+7 (___) ___-__-__", digits only.
 */
public final class a_2 {

    public static final Slot[] a = parse("+7 (___) ___-__-__");

    private a_2() {
    }

    /** Each '_' is a slot for a digit; every other character is hardcoded. */
    private static Slot[] parse(String pattern) {
        Slot[] slots = new Slot[pattern.length()];
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            slots[i] = c == '_' ? new Slot(null, false, Slot.RULE_DIGIT) : new Slot(c, true, Slot.RULE_ANY);
        }
        return slots;
    }
}
