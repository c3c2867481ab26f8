/*
 * Gson type token that keeps the element type of List<CatalogProduct> from app.check at runtime.
 */
package ru.dalvoza.data.check

import app.check.CatalogProduct as CheckCatalogProduct
import com.google.gson.reflect.TypeToken

class CatalogProductCollection_setProductsLambdaInlinedToJsonClosure1x1 : TypeToken<List<CheckCatalogProduct>>()
