package ru.dalvoza.data.order

import serialization.JsonName

/**
 * Reading number before deserialization sets it throws UninitializedPropertyAccessException.
 */
class OrderNumber {
    @JsonName("number")
    lateinit var number: String
}
