package common

/**
 * The customer as the SDK's screens show them: the name that the gateway gives with the cards.
 */
data class ClientData(val name: String)
