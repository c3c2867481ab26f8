package ru.dalvoza.domain.auth

/**
 * @see ru.dalvoza.domain.auth.IsRegionSelected
 */
class RegionNotSelectException : RuntimeException()
