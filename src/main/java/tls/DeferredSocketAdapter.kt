/*
 * Defers creating a real socket adapter until the factory accepts a socket. It then keeps that
 * adapter in delegate and forwards protocol reads and TLS configuration to it. Before any match,
 * both calls do nothing or return null.
 */
package tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class DeferredSocketAdapter(@JvmField val factory: AdapterFactory) : SocketAdapter {

    @JvmField
    var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = factory.matchesSocket(sslSocket)

    override val isSupported: Boolean
        get() = true

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        selectDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        selectDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    @Synchronized
    fun selectDelegate(socket: SSLSocket): SocketAdapter? {
        // Under the lock, only the first matching socket triggers create. After that, the stored
        // delegate is returned for every socket, even ones the factory would reject.
        if (delegate == null && factory.matchesSocket(socket)) {
            delegate = factory.create(socket)
        }

        return delegate
    }

    interface AdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
