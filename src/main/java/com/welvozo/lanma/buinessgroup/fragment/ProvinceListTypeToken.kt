package com.welvozo.lanma.buinessgroup.fragment

import com.google.gson.reflect.TypeToken
import com.welvozo.lanma.buinessgroup.bean.AreaBean

/**
 * A direct subclass of TypeToken, used as it is: Gson reads ArrayList<AreaBean> from its generic superclass
 * (an anonymous subclass of it is refused).
 */
internal open class ProvinceListTypeToken : TypeToken<ArrayList<AreaBean>>()
