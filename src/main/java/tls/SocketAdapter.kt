/*
 * Contract for per-socket TLS helpers: match a socket, configure hostname and protocols, and read
 * the negotiated protocol.
 */
package tls

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface SocketAdapter {

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    val isSupported: Boolean
}
