/*
 * Declares an empty class that holds no state or behavior.
 */
package ru.dalvoza.region.select

class SelectRegionStub
