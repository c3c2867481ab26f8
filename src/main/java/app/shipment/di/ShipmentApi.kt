/*
 * Declares an interface with no members, so it adds no methods or state.
 */
package app.shipment.di

interface ShipmentApi
