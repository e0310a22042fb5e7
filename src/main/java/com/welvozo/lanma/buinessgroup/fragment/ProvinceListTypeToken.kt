package com.welvozo.lanma.buinessgroup.fragment

import com.google.gson.reflect.TypeToken
import com.welvozo.lanma.buinessgroup.bean.AreaBean

/**
 * Captures ArrayList<AreaBean> for Gson at runtime.
 */
internal open class ProvinceListTypeToken : TypeToken<ArrayList<AreaBean>>()
