/*
 * Configures Conscrypt-backed TLS sockets, and every socket method first checks that the socket is
 * a Conscrypt one. The companion factory lets a DeferredSocketAdapter build this adapter only once
 * both the platform check and the socket check pass.
 */
package tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.conscrypt.Conscrypt
import platform.PlatformSupport
import platform.ProtocolNames

/** Socket adapter for Conscrypt-backed sockets. */
internal class ConscryptSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

    override val isSupported: Boolean
        get() = PlatformSupport.isAvailable

    /**
     * Returns null for any socket that is not Conscrypt-backed, without touching it.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = if (matchesSocket(sslSocket)) {
        Conscrypt.getApplicationProtocol(sslSocket)
    } else {
        null
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // Protocol values are turned into their name strings and passed to Conscrypt as an
            // array, alongside session tickets being enabled.
            Conscrypt.setApplicationProtocols(sslSocket, ProtocolNames.toProtocolNames(protocols).toTypedArray())
        }
    }

    companion object {
        @JvmField
        val FACTORY = object : DeferredSocketAdapter.AdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket) =
                PlatformSupport.isSupported() && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }
}
