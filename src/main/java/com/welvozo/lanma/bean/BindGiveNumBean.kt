/*
 * Wraps one nullable bindGiveNum string; as a plain class it gets no generated equals, toString or
 * copy.
 */
package com.welvozo.lanma.bean

class BindGiveNumBean(
    val bindGiveNum:String?
)
