package app.di3;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the device check result and a message for a bank authenticator.
 */
public interface Resolver {
    @NotNull
    DeviceCheckResult getDeviceCheckResult();

    String resolveMessage(@NotNull BankAuthenticator bankAuthenticator);
}
