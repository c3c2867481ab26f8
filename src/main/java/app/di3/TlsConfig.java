/*
 * Exposes a trust manager, a key store and an SSL context, each declared not null.
 */
package app.di3;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

public interface TlsConfig {

    @NotNull
    X509TrustManager trustManager();

    @NotNull
    KeyStore keyStore();

    @NotNull
    SSLContext sslContext();
}
