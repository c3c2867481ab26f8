/*
 * Marks whether a build goes to production or to the internal track.
 */
package ru.dalvoza.core.buildvars

/** The track a build is published on: internal builds go to testers only. */
enum class VersionPublishTrack {
    PRODUCTION,
    INTERNAL
}
