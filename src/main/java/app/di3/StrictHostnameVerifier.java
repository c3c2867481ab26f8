/*
 * Defers every check to HttpsURLConnection's default verifier, fetched again on each call, so
 * later setDefaultHostnameVerifier changes take effect.
 */
package app.di3;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
