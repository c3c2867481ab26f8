/*
 * A plain two-value enum with no members or logic of its own.
 */
package ru.dalvoza.domain.pickup_point

/**
 * What kind of place a pickup point is: a staffed pickup point or a parcel locker.
 */
enum class PickupPointType {
    PICKUP_POINT,
    PARCEL_LOCKER,
}
