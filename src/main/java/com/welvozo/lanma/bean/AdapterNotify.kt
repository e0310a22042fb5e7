/*
 * Pairs an integer type code with a params map, and both can be reassigned after construction.
 */
package com.welvozo.lanma.bean

class AdapterNotify(var type:Int, var params:Map<String,Any>) {
    companion object{
        //用户信息变更回调
        const val TYPE_SELF_USER_INFO_CHANGE=11
    }
}
