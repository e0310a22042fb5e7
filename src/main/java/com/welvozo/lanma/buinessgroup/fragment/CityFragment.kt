/*
 * Shows either the cities of one province or a list of search results in a single RecyclerView by
 * swapping between two adapters. The host activity calls setProvinceBean or setSearchCityList only
 * after the view exists, because both call requireView. A tapped city becomes a HotCityBean. If
 * isSetFollow is set, it goes to BusinessSelectCityActivity.selectFollowCity. Otherwise it is
 * returned to the caller as the regionSelectCity extra with RESULT_OK, and the activity closes.
 */
package com.welvozo.lanma.buinessgroup.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmezo.lanma.R
import com.welvozo.common.component.fragments.BaseFragment
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.buinessgroup.BusinessSelectCityActivity
import com.welvozo.lanma.buinessgroup.adapter.ProvinceAdapter
import com.welvozo.lanma.buinessgroup.adapter.SearchCityAdapter
import com.welvozo.lanma.buinessgroup.bean.AreaBean
import com.welvozo.lanma.buinessgroup.bean.HotCityBean

class CityFragment : BaseFragment() {
    /**
     * Parent of the listed cities; supplies provinceId and provinceName for each picked city. City
     * taps are ignored while it is null.
     */
    private var provinceBean: AreaBean? = null
    //是否是设置关注城市
    private var isSetFollow: Boolean = false
    /**
     * Null when the fragment is detached or hosted by another activity; follow selections are then
     * dropped.
     */
    private val parentActivity: BusinessSelectCityActivity?
        get() {
            val activity = activity
            return if (activity is BusinessSelectCityActivity) activity else null
        }

    private var searchCityAdapter: SearchCityAdapter? = null
    private var provinceAdapter: ProvinceAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_city
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to false, which means the normal pick-and-return flow.
        isSetFollow = arguments?.getBoolean("isSetFollow", false) ?: false
        requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.setHasFixedSize(true)

        provinceAdapter = ProvinceAdapter()
        searchCityAdapter = SearchCityAdapter()

        requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.adapter = provinceAdapter
        // Rows in this adapter are the province's children, so the clicked item is a city and
        // provinceBean is its parent. For example, a city with id 5 in province 1 becomes
        // HotCityBean(5, its label, 1, the province label).
        provinceAdapter?.setOnItemClickListener { adapter, view, position ->
            val juheCityBean = provinceAdapter?.getItem(position)
            if (juheCityBean != null && provinceBean != null) {
                val hotCityBean = HotCityBean(
                        juheCityBean.id,
                        juheCityBean.label,
                        provinceBean!!.id,
                        provinceBean!!.label)
                if (isSetFollow) {
                    parentActivity?.selectFollowCity(hotCityBean)
                    return@setOnItemClickListener
                }
                val intent = Intent()

                intent.putExtra("regionSelectCity", hotCityBean)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }

        // Search results already carry their province, so they are passed on unchanged.
        searchCityAdapter?.setOnItemClickListener { _, _, position ->
            val hotCityBean = searchCityAdapter?.getItem(position)
            if (hotCityBean != null) {
                if (isSetFollow) {
                    parentActivity?.selectFollowCity(hotCityBean)
                    return@setOnItemClickListener
                }
                val intent = Intent()
                intent.putExtra("regionSelectCity", hotCityBean)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }

    /**
     * Example: after a search the list shows SearchCityAdapter; this call swaps back to
     * provinceAdapter before filling it. A null province clears the stored parent but leaves the
     * old rows on screen.
     */
    fun setProvinceBean(provinceBean: AreaBean?) {

        //未查询状态下，展示的是RecyclerView的adapter，查询状态，展示的是searchCityAdapter，所以需要在查看地区的时候切换回RecyclerView的adapter
        if (requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.adapter is SearchCityAdapter) {
            requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.adapter = provinceAdapter
        }
        this.provinceBean = provinceBean
        if (provinceBean != null) {
            provinceAdapter?.setList(provinceBean.children)
        }
    }

    /**
     * Called repeatedly while searching; the adapter is swapped only on the first call after
     * province browsing.
     */
    fun setSearchCityList(list: List<HotCityBean>?) {
        //查询城市时展示的是searchCityAdapter，所以当前是provinceAdapter时需要切换到searchCityAdapter
        if (requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.adapter is ProvinceAdapter) {
            requireView().findViewById<RecyclerView>(ViewIds.rvCity)?.adapter = searchCityAdapter
        }
        searchCityAdapter?.setList(list)
    }
}
