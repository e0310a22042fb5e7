/*
 * On failure, posts the requested page number paired with a null list to
 * blackUserShopCustomerListLV, so observers know which page failed.
 */
package com.welvozo.lanma.store

internal class BlackUserShopCustomerListFailure(private val pageNum: Int, private val viewModel: StoreViewModel) :
    (String, Int) -> Unit {
    override fun invoke(msg: String, code: Int) {
        viewModel.blackUserShopCustomerListLV.value = pageNum to null
    }
}
