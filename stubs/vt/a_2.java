package vt;

import ru.tinkoff.decoro.slots.Slot;

/**
 * Stands for decoro's mask (ru.tinkoff.decoro, not served by Maven Central), under the member names
 * MoneyFormatter uses: {@link #g} holds the slots; {@link #a} marks a mask that does not grow,
 * {@link #c} lets input skip empty slots, {@link #d} refuses input once filled, {@link #f} shows the
 * hardcoded characters after the last input. {@link #toString()} gives the masked text.
 */
public class a_2 {

    public boolean a;
    public boolean c;
    public boolean d;
    public boolean f;
    public b_2 g = new b_2();

    /**
     * The characters from the first slot up to the first empty input slot; hardcoded characters with
     * no input after them show only when {@link #f} is set.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Slot slot = g.b; slot != null; slot = slot.a) {
            Character value = slot.d();
            if (value == null || (slot.e() && !f && !slot.a())) {
                break;
            }
            text.append(value.charValue());
        }
        return text.toString();
    }
}
