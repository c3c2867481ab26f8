// Stand-in for androidx.room:room-rxjava2 (not served on Maven Central): thrown when a Single query
// finds no row.
package androidx.room

class EmptyResultSetException(message: String) : RuntimeException(message)
