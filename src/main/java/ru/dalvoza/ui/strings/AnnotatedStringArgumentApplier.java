/*
 * The style is fetched from the argument builder on every apply call rather than kept at
 * construction, so each range gets whatever getStyle() returns then. The start and end values go
 * to addStyle unchanged.
 */
package ru.dalvoza.ui.strings;

/**
 * Applies the argument's style to the given range of the builder
 */
public final class AnnotatedStringArgumentApplier implements AnnotatedStringAction {

    public final LocalizedAnnotatedStringArgumentBuilder argumentBuilder;


    public AnnotatedStringArgumentApplier(LocalizedAnnotatedStringArgumentBuilder argumentBuilder) {
        this.argumentBuilder = argumentBuilder;
    }

    @Override
    public final void apply(androidx.compose.ui.text.AnnotatedString.Builder builder, int start, int end) {
        builder.addStyle(argumentBuilder.getStyle(), start, end);
    }
}
