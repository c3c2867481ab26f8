/*
 * Wraps a nullable Region, so a null region means none is held.
 */
package ru.dalvoza.domain.auth

class RegionHolder2(val region: Region?)
