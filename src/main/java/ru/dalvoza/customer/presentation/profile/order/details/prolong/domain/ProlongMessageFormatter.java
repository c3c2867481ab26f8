/*
 * Assembles text from three parallel lists kept in Object fields. orderProvider holds the literal
 * segments, fragmentProvider holds one Integer tag per gap, and presenterProvider holds a format
 * pattern per gap. formatTemplate walks the tags, appending each segment followed by the value its
 * tag selects. ProlongInteractorProvider casts the same fields to Provider instead, so a given
 * instance can serve only one of the two uses.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.domain;

import java.util.List;
import java.util.Locale;

public final class ProlongMessageFormatter {
    public final Object orderProvider;

    public final Object fragmentProvider;

    public final Object presenterProvider;

    public ProlongMessageFormatter(Object orderProvider, Object fragmentProvider, Object presenterProvider) {
        this.orderProvider = orderProvider;
        this.fragmentProvider = fragmentProvider;
        this.presenterProvider = presenterProvider;
    }

    // Tag 1 inserts the text as is, tags 2-4 format orderId, attempt or replyId with the matching pattern.
    public final String formatTemplate(int attempt, long orderId, long replyId, String startId) {
        StringBuilder sb = new StringBuilder();
        // orderProvider must have one more entry than fragmentProvider, because the trailing
        // segment is read at index size(). With no tags, the result is just that single segment.
        for (int i = 0; i < ((List) this.fragmentProvider).size(); i++) {
            sb.append(((List<? extends String>) this.orderProvider).get(i));
            // A tag other than 1 to 4 adds nothing after its segment, and the pattern at that
            // index is never read.
            if (((Integer) ((List) this.fragmentProvider).get(i)).intValue() == 1) {
                sb.append(startId);
            } else if (((Integer) ((List) this.fragmentProvider).get(i)).intValue() == 2) {
                // Locale.US keeps the formatted numbers independent of the device locale. Example:
                // segments ["A","B","C"], tags [1,2], patterns [unused,"%d"], startId "x" and
                // orderId 42 give "Ax", then "B42", then "C", so the result is "AxB42C".
                sb.append(String.format(Locale.US, (String) ((List) this.presenterProvider).get(i), Long.valueOf(orderId)));
            } else if (((Integer) ((List) this.fragmentProvider).get(i)).intValue() == 3) {
                sb.append(String.format(Locale.US, (String) ((List) this.presenterProvider).get(i), Integer.valueOf(attempt)));
            } else if (((Integer) ((List) this.fragmentProvider).get(i)).intValue() == 4) {
                sb.append(String.format(Locale.US, (String) ((List) this.presenterProvider).get(i), Long.valueOf(replyId)));
            }
        }
        sb.append(((List<? extends String>) this.orderProvider).get(((List) this.fragmentProvider).size()));
        return sb.toString();
    }
}
