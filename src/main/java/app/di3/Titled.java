/*
 * One method, describe, returning a string annotated as never null.
 */
package app.di3;

import org.jetbrains.annotations.NotNull;

public interface Titled {

    @NotNull
    String describe();
}
