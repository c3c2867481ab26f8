// Stand-in for androidx.room:room-rxjava2, which Maven Central serves only at 2.0.0 (no
// createSingle) and 2.8 (for Room 2.8, not the 2.6.1 that the generated Room code of the app
// fits): thrown when a Single query finds no row.
package androidx.room

class EmptyResultSetException(message: String) : RuntimeException(message)
