/*
 * Gson maps the geocoder's kind strings onto these constants through SerializedName. level rises
 * with declaration order, so either level or ordinal can rank two matches.
 */
package ru.dalvoza.data.common.geocoder

import com.google.gson.annotations.SerializedName

/**
 * Kind of a geocoder match, from the coarsest to the most precise; a higher level is a closer match.
 */
enum class AddressComponentKind(val level: Int) {
    /**
     * Gson reads a kind string that is not listed here as null.
     */
    @SerializedName("country") COUNTRY(1),
    @SerializedName("province") PROVINCE(2),
    @SerializedName("area") AREA(3),
    @SerializedName("locality") LOCALITY(4),
    @SerializedName("district") DISTRICT(5),
    @SerializedName("street") STREET(6),
    @SerializedName("house") HOUSE(7),
    @SerializedName("entrance") ENTRANCE(8),
}
