/*
 * Declares an Outcome state, readable as a StateFlow or as a current value, with setters, a
 * callback string and clear.
 */
package app.di3;

import app.di3.Outcome;

import org.jetbrains.annotations.NotNull;

public interface SessionStore {
    @NotNull
    kotlinx.coroutines.flow.StateFlow<Outcome> getStateFlow();

    @NotNull
    Outcome getState();

    void setCallback(String str);

    void setOutcome(@NotNull Outcome outcome);

    void clear();

    void setState(@NotNull Outcome screenState);
}
