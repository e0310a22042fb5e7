package com.welvozo.lanma.buinessgroup.fragment

import com.google.gson.reflect.TypeToken
import com.welvozo.lanma.buinessgroup.bean.AreaBean

/**
 * This is open so an anonymous subclass can capture ArrayList<AreaBean> for Gson at runtime.
 */
internal open class ProvinceListTypeToken : TypeToken<ArrayList<AreaBean>>()
