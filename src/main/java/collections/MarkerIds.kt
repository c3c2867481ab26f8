package collections

import kotlinx.collections.immutable.ImmutableSet

/** Ids of map markers (hidden, special or focused ones), as the map composables hand them on. */
typealias MarkerIds = ImmutableSet<String>
