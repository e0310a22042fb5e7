/*
 * Turns a tag into the label "id:name". For example, id 7 with name Shoes gives "7:Shoes".
 */
package com.welvozo.lanma.store

import com.welvozo.lanma.bean.MallSkuTag

internal object MallSkuTagLabelFormatter : Function1<MallSkuTag, CharSequence> {

    override fun invoke(it: MallSkuTag): CharSequence {
        return "${it.id}:${it.name}"
    }
}
