/*
 * Bundles the dispatchers, the employee profile source and the check data source as properties.
 * The check-product use case and AddProductToCart are also passed in at construction.
 */
package ru.dalvoza.domain.cart

import app.checkout.CheckDataSource
import app.checkout.CheckProductUseCase
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.profile.employee.ProfileDataSource

class AddProductToCartRetail(
    val dispatchers: CoroutineDispatchers,
    val employeeProfileDataSource: ProfileDataSource,
    addCatalogProduct: CheckProductUseCase,
    addProductToCart: AddProductToCart,
    val checkDataSource: CheckDataSource
)
