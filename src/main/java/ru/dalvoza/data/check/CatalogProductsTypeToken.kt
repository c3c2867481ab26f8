/*
 * Gson type token for List<CatalogProduct>, used to read the stored catalog products.
 */
package ru.dalvoza.data.check

import app.check.CatalogProduct as CheckCatalogProduct
import com.google.gson.reflect.TypeToken

class CatalogProductsTypeToken : TypeToken<List<CheckCatalogProduct>>()
