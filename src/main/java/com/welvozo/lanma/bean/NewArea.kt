/*
 * Serializable area tree node with optional children and a mutable selection flag; its string form
 * is just the label.
 */
package com.welvozo.lanma.bean

import java.io.Serializable

data class NewArea(val children: MutableList<NewArea>?,
                   val id: Long,
                   val label: String,
                   var isSelect: Boolean = false) :
                   Serializable {
    override fun toString(): String {
        return label
    }
}
