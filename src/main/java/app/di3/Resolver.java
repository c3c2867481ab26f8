package app.di3;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the device check result and the device parameters collected as asked.
 */
public interface Resolver {
    @NotNull
    DeviceCheckResult getConfig();

    String resolveName(@NotNull FingerprintParams params);
}
