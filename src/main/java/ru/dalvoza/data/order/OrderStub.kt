/*
 * Declares an empty class with no properties or behaviour of its own.
 */
package ru.dalvoza.data.order

class OrderStub
