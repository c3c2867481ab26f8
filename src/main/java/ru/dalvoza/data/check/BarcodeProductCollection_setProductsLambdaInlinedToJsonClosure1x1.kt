/*
 * Gson type token for List<Barcode>, used to serialize the barcode list.
 */
package ru.dalvoza.data.check

import app.check.Barcode
import com.google.gson.reflect.TypeToken

class BarcodeProductCollection_setProductsLambdaInlinedToJsonClosure1x1 : TypeToken<List<Barcode>>()
