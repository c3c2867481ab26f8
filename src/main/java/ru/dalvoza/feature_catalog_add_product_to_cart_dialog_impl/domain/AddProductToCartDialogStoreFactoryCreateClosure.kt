package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.domain.catalog.Product

/**
 * Delegates the whole Store to one created here. The bootstrapper sends Action.Empty once on
 * start, starting from Initial(product). factory::ExecutorImpl builds a new executor for each
 * store, so executors share no state between dialogs.
 */
internal class AddProductToCartDialogStoreFactoryCreateClosure internal constructor(
    factory: AddProductToCartDialogStoreFactory,
    product: Product,
) : Store<AddToCartDialogFeature.Action, AddToCartDialogFeature.State, AddToCartDialogFeature.Effect> by factory.storeFactory.create(
    name = "AddProductToCartDialogStore",
    initialState = AddToCartDialogFeature.State.Initial(product),
    bootstrapper = SimpleBootstrapper(AddProductToCartDialogStoreFactory.Action.Empty),
    executorFactory = factory::ExecutorImpl,
    reducer = AddProductToCartDialogStoreFactory.StateReducer
), AddToCartDialogFeature
