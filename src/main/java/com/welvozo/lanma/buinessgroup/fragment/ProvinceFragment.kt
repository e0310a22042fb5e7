package com.welvozo.lanma.buinessgroup.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.melmezo.lanma.R
import com.welvozo.common.component.fragments.BaseFragment
import com.welvozo.common.util.AppSPUtils
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.buinessgroup.BusinessSelectCityActivity
import com.welvozo.lanma.buinessgroup.adapter.ProvinceAdapter
import com.welvozo.lanma.buinessgroup.bean.AreaBean
import com.welvozo.lanma.buinessgroup.viewmodel.BusinessCityViewModel

class ProvinceFragment : BaseFragment() {
    private val viewModel by lazy {
        createViewModel(BusinessCityViewModel::class.java)
    }
    ///本地存储的省市列表
    private fun getProvinceList(): List<AreaBean> {
        val provinceListString = AppSPUtils.getInstance().getString("province_and_city_list")
        val cityList: ArrayList<AreaBean> = arrayListOf()
        if (provinceListString != null && provinceListString.isNotEmpty()) {
            // The TypeToken subclass keeps the element type, so Gson builds AreaBean items instead
            // of generic maps (Gson takes only a direct subclass of TypeToken).
            return Gson().fromJson(provinceListString, ProvinceListTypeToken().type)
        }
        return cityList
    }

    private val parentActivity: BusinessSelectCityActivity?
        get() {
            val activity = activity
            return if (activity is BusinessSelectCityActivity) activity else null
        }
    private var provinceAdapter: ProvinceAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_city
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.setHasFixedSize(true)
        provinceAdapter = ProvinceAdapter()

        requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.adapter = provinceAdapter
        // Each server result overwrites the cache and replaces the list. The observer is tied to
        // the activity, not to this fragment's view.
        viewModel.treeCityListLV.observe(requireActivity(), Observer<List<AreaBean>?> {
            AppSPUtils.getInstance().put("province_and_city_list", Gson().toJson(it))
            provinceAdapter?.setList(it)
        })
        // The cached list shows immediately, and the request result replaces it when it arrives.
        viewModel.getListTreeCity()
        provinceAdapter?.setList(getProvinceList())
        provinceAdapter?.setOnItemClickListener { adapter, view, position ->
            val cityFragment = parentActivity?.cityFragment
            // The province is handed over before switching pages, so the city page opens already
            // filled.
            cityFragment?.setProvinceBean(provinceAdapter?.getItem(position))
            parentActivity?.jumpCity()
        }
    }
}
