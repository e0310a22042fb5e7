/*
 * Lets the user pick regional cities in one of three modes chosen by intent extras: editing
 * followed cities (a multi-city list with an upper limit, sent to the view model after a confirm
 * dialog), choosing a default city (returned as the activity result, or a clear flag when none is
 * left), or a plain pick (tapping a hot city returns it). A flexbox RecyclerView at the top shows
 * the hot or selected cities, and a ViewPager2 below holds a province page and a city page.
 * selectFollowCity adds a picked city to the top list. jumpCity, the back handler and the search
 * box move between the two pages. Search filters the city list that the view model loads and sends
 * the matches to the city fragment.
 */
package com.welvozo.lanma.buinessgroup

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.melmezo.lanma.R
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.dialog.TUIKitDialog
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.adapter.MyFragmentStateAdapter
import com.welvozo.lanma.buinessgroup.adapter.HotCityAdapter
import com.welvozo.lanma.buinessgroup.bean.HotCityBean
import com.welvozo.lanma.buinessgroup.fragment.CityFragment
import com.welvozo.lanma.buinessgroup.fragment.ProvinceFragment
import com.welvozo.lanma.buinessgroup.viewmodel.BusinessCityViewModel

class BusinessSelectCityActivity : BaseActivity() {

    private val viewModel: BusinessCityViewModel by lazy { createViewModel(BusinessCityViewModel::class.java) }

    /**
     * Stays null until cityListLV delivers a non-null list, so typing in the search box does
     * nothing before that.
     */
    private var cityList: List<HotCityBean>? = null

    private var hotCityAdapter: HotCityAdapter? = null

    /**
     * Read from shared preferences with a default of 0; selectFollowCity refuses a new city once
     * the list size equals this value.
     */
    private var followCityMaxNumber: Int = 0

    // 是否是设置关注城市
    private var isSetFollow: Boolean = false

    /**
     * Checked only when isSetFollow is false, so the follow mode wins if both extras are true.
     */
    private var isSetDefault: Boolean = false
    private var circleId: String? = null
    private var selectDefaultCity: HotCityBean? = null

    /**
     * Insertion order fixes the page indices, 0 for the province page and 1 for the city page,
     * which jumpCity, the back handler and the search watcher all depend on.
     */
    private val fragmentList = ArrayList<Fragment>()
    var provinceFragment: ProvinceFragment? = null
    var cityFragment: CityFragment? = null


    private fun initTopRecyclerView() {
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW // 水平流布局
        layoutManager.flexWrap = FlexWrap.WRAP // 允许换行
        layoutManager.justifyContent = JustifyContent.FLEX_START // 居左
        hotCityAdapter = HotCityAdapter()
        findViewById<RecyclerView>(ViewIds.rvHotCity)?.apply {
            this.layoutManager = layoutManager
            adapter = hotCityAdapter
        }
        // A tap returns the city only in plain pick mode; in the follow and default modes a tap
        // does nothing, and the list is edited through the corner icon.
        hotCityAdapter?.setOnItemClickListener { _, _, position ->
            if (isSetFollow.not() && isSetDefault.not()) {
                val item = hotCityAdapter?.getItem(position)
                if (item != null) {
                    val intent = Intent()
                    intent.putExtra("regionSelectCity", item)
                    setResult(RESULT_OK, intent)
                    this@BusinessSelectCityActivity.finish()
                }
            }
        }
        // This fires only for views registered with addChildClickViewIds, which onCreate does only
        // in the follow and default modes.
        hotCityAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivCorner -> {
                    hotCityAdapter?.removeAt(position)
                }
            }
        }
    }

    private fun initViewPager() {
        // Both editing modes pass true under "isSetFollow", so the fragments act the same way for
        // either mode.
        val isAdd = isSetFollow || isSetDefault
        fragmentList.add(provinceFragment ?: let {
            val fragment = ProvinceFragment()
            provinceFragment = fragment
            fragment.arguments = Bundle().apply {
                putBoolean("isSetFollow", isAdd)
            }
            fragment
        })
        fragmentList.add(cityFragment ?: let {
            val fragment = CityFragment()
            cityFragment = fragment
            fragment.arguments = Bundle().apply {
                putBoolean("isSetFollow", isAdd)
            }
            fragment
        })

        val adapter = MyFragmentStateAdapter(this, fragmentList)
        // Setting the limit to the page count keeps both fragments created, so cityFragment can
        // take search results while page 0 is showing.
        findViewById<ViewPager2>(ViewIds.viewPager2)?.offscreenPageLimit = fragmentList.size
        // Swiping is turned off; pages change only from code.
        findViewById<ViewPager2>(ViewIds.viewPager2)?.isUserInputEnabled = false
        findViewById<ViewPager2>(ViewIds.viewPager2)?.adapter = adapter
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_business_select_city
    }


    /**
     * Index 1 is the city page added second in initViewPager.
     */
    fun jumpCity() {
        findViewById<ViewPager2>(ViewIds.viewPager2).setCurrentItem(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("选择城市")

        // The limit has to be loaded before selectFollowCity can use it.
        followCityMaxNumber = AppSPUtils.getInstance().getInt("businessFollowCityMaxNumber", 0)
        // 判断是关注城市设置
        isSetFollow = intent.getBooleanExtra("isSetFollow", false)
        isSetDefault = intent.getBooleanExtra("isSetDefault", false)

        // Has to run before the mode branches below, because they all call into hotCityAdapter.
        initTopRecyclerView()
        circleId = intent.getStringExtra("circleId")
        selectDefaultCity = intent.getSerializableExtra("regionDefaultCity") as? HotCityBean
        if (isSetFollow) {
            val list = (intent?.getSerializableExtra("regionSelectCity")) as? ArrayList<HotCityBean>

            topBar.configRightText("完成")
                .setRightOnclickListener {
                    // Confirming requires at least one followed city in the list.
                    if (hotCityAdapter?.data == null || hotCityAdapter?.data?.size == 0) {
                        ToastUtil.toastShortMessage("请选择关注城市")
                        return@setRightOnclickListener
                    }
                    TUIKitDialog(this).builder()
                        .setCancelable(true)
                        .setCancelOutside(true)
                        .setDialogWidth(0.75f)
                        .setContent("是否确认修改关注城市？")
                        .setPositiveButton("确定") {
                            // Sends an empty string when no circleId extra was given; the result
                            // comes back through concernCityLV.
                            viewModel.updateConcernCity(circleId ?: "", hotCityAdapter?.data ?: emptyList())
                        }
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show()
                }

            findViewById<TextView>(ViewIds.tvMyTitle)?.text = "我的关注"
            hotCityAdapter?.setHideFollowCorner(false)
            hotCityAdapter?.setList(list)
            hotCityAdapter?.addChildClickViewIds(R.id.ivCorner)
            findViewById<TagLayout>(ViewIds.tagSetDefaultCity)?.visibility = View.GONE
        } else if (isSetDefault) {
            findViewById<TextView>(ViewIds.tvMyTitle)?.text = "我的默认城市"
            hotCityAdapter?.setHideFollowCorner(false)
            hotCityAdapter?.addChildClickViewIds(R.id.ivCorner)
            // Shows the current default, if there is one, as the only entry so the user can remove
            // or replace it.
            if (selectDefaultCity != null) {
                hotCityAdapter?.setList(arrayListOf(selectDefaultCity!!))
            }
            findViewById<TagLayout>(ViewIds.tagSetDefaultCity)?.visibility = View.GONE
            topBar.configRightText("完成")
                .setRightOnclickListener {
                    // An empty list means the user removed the default, so the result carries the
                    // clear flag instead of a city.
                    val bean = (hotCityAdapter?.data?.firstOrNull()) as? HotCityBean
                    val intent = Intent()
                    if (bean != null) {
                        intent.putExtra("regionSelectCity", bean)
                    } else {
                        intent.putExtra(KEY_REGION_CLEAR_DEFAULT_CITY, true)
                    }
                    setResult(RESULT_OK, intent)
                    this@BusinessSelectCityActivity.finish()
                }
        } else {
            findViewById<TextView>(ViewIds.tvMyTitle)?.text = "热门城市"
            // Hot cities are requested only in plain pick mode; the editing modes fill the list
            // from intent extras instead.
            viewModel.getHotCity()
        }

        initViewPager()

        viewModel.hotCityLV.observe(this) { list ->
            hotCityAdapter?.setList(list)
        }

        // Only a true value closes the screen; false leaves the user on the page.
        viewModel.concernCityLV.observe(this) {
            if (it) {
                ToastUtil.toastShortMessage("设置成功")
                finish()
            }
        }

        // LiveData gives an observer its latest value when it is attached, so requesting before
        // observing still delivers the list.
        viewModel.getCityList()
        viewModel.cityListLV.observe(this) { list ->
            if (list != null) {
                cityList = list
            }
        }

        // From the city page, back goes to the province page; from the province page, it closes
        // the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (findViewById<ViewPager2>(ViewIds.viewPager2)?.currentItem == 1) {
                    findViewById<ViewPager2>(ViewIds.viewPager2)?.currentItem = 0
                } else {
                    this@BusinessSelectCityActivity.finish()
                }
            }
        })

        findViewById<EditText>(ViewIds.editSearch)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the EditText directly instead of the Editable passed in; both hold the
                // current text.
                val input = findViewById<EditText>(ViewIds.editSearch)?.text?.toString() ?: ""

                // 根据城市名称筛选城市
                val inputLength = input.length
                if (inputLength > 0) {
                    // 查询城市
                    val countryList = cityList?.filter {
                        // Case-sensitive substring match: "an" matches "Xian" but not "Anqing",
                        // and cities with a null name never match.
                        it.cityName?.contains(input) ?: false
                    }
                    // When nothing matches, the current page and the city fragment's list stay as
                    // they were.
                    if (!(countryList == null || countryList.isEmpty())) {
                        if (findViewById<ViewPager2>(ViewIds.viewPager2)?.currentItem == 0) {
                            findViewById<ViewPager2>(ViewIds.viewPager2)?.currentItem = 1
                        }
                        cityFragment?.setSearchCityList(countryList as ArrayList<HotCityBean>)

                    }
                } else {
                    // Clearing the search box goes back to the province page.
                    if (findViewById<ViewPager2>(ViewIds.viewPager2)?.currentItem == 1) {
                        findViewById<ViewPager2>(ViewIds.viewPager2)?.currentItem = 0
                    }
                }
            }
        })
    }

    /**
     * Adds a picked city to the top list, following the rules of the current mode.
     */
    fun selectFollowCity(selectCityBean: HotCityBean) {
        if (isSetDefault) {
            // In default mode, the new city replaces the list, so there is never more than one
            // entry.
            hotCityAdapter?.setList(arrayListOf(selectCityBean))
            return
        }
        // 判断集合中城市是否重复，如果重复就不加入
        val isRepeat = hotCityAdapter?.data?.any {
            it?.cityId == selectCityBean.cityId
        } ?: false
        if (isRepeat) {
            return
        }
        // With a limit of 3 and 3 cities already listed, a fourth pick shows the toast and is
        // dropped. With a limit of 0, even the first pick is refused.
        if (hotCityAdapter?.data?.size == followCityMaxNumber) {
            ToastUtil.toastShortMessage("您当前vip等级最多可选择${followCityMaxNumber}个城市")
            return
        }
        hotCityAdapter?.addData(selectCityBean)
    }

    companion object {
        /**
         * A boolean extra in the default-mode result that tells the caller to clear its default
         * city.
         */
        const val KEY_REGION_CLEAR_DEFAULT_CITY = "KEY_REGION_CLEAR_DEFAULT_CITY"
    }
}
