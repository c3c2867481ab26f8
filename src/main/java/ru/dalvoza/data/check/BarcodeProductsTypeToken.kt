/*
 * Gson type token for List<Barcode>, used to read stored barcode products.
 */
package ru.dalvoza.data.check

import app.check.Barcode
import com.google.gson.reflect.TypeToken

class BarcodeProductsTypeToken : TypeToken<List<Barcode>>()
