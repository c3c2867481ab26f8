package app.di3;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Decides compatibility from the versions list filled in by callers.
 */
public final class VersionGate {
    @NotNull
    public final ArrayList versions = new ArrayList<>();

    // True when no versions are listed or "2.0.7" is not among them
    public final Object isCompatible() {
        // An empty list counts as compatible; for example ["2.0.6"] gives true and ["2.0.7"] gives
        // false.
        ArrayList versions = this.versions;
        Boolean compatible = !versions.isEmpty() && !versions.contains("2.0.7") || versions.isEmpty();
        // The boxed result is never null here, so this branch cannot run.
        if (compatible == null) {
            throw new IllegalStateException("Unknown option");
        }
        return compatible;
    }
}
