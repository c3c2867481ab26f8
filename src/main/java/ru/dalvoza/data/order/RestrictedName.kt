package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both names must be present in the JSON, or reading them throws as uninitialized lateinit.
 */
class RestrictedName {

    //Представление адреса с улицей, номерком дома, без обозначения типа улицы или дома, без индексов и стран
    @field:JsonName("value")
    lateinit var name: String
        private set

    //Полное значение адреса
    @field:JsonName("unrestricted_value")
    lateinit var unrestrictedName: String
        private set

}
