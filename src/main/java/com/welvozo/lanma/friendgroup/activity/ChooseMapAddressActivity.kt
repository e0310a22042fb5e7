/*
 * Lets the user pick a place on an AMap map and hands it back to the calling screen. The first
 * location fix is reverse-geocoded into region fields. A keyword-free nearby POI search then fills
 * the PoiAdapter list. Later searches run when the camera stops moving, when the search text
 * changes, or when the locate button is tapped. A search that returns items selects the first one
 * and moves the camera there; isSelfDrag marks such code-driven moves so the next
 * onCameraChangeFinish does not search again. Tapping the right top-bar text packs the chosen item
 * into a MapLocation result and finishes.
 */
package com.welvozo.lanma.friendgroup.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.welvozo.common.component.TopBarLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds

class ChooseMapAddressActivity : BaseActivity() {

    /**
     * Backs rvList; its choosePosition is the item returned when the user taps the right top-bar
     * text.
     */
    private val adapter by lazy { PoiAdapter() }

    /**
     * Taken from the MapView in onCreate, so every use goes through a safe call.
     */
    private var aMap: AMap? = null
    /**
     * Filled only by a successful reverse-geocode in getCurAddressInfo. cityCode goes into the
     * result intent, and province and city are fallbacks for a POI that lacks its own names.
     */
    private var cityCode: String? = null
    private var adCode: String? = null
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    /**
     * Latest device fix from the my-location listener. It is null until the first fix, and while
     * it is null the locate button, text search and post-geocode search do nothing.
     */
    private var curLocation: Location? = null
    /**
     * Set by animToMapCenter and cleared after every finished camera change, so a camera move made
     * by code skips the camera-driven search.
     */
    private var isSelfDrag = false

    companion object {
        private const val DEBUG_TAG = "MapCodeDebug"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The AMap SDK needs privacy consent declared before the map and search services run.
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
        findViewById<TopBarLayout>(ViewIds.mapTopBar).configLeftNormalBack().setTopBgColor(Color.TRANSPARENT)
            .configRightText("完成")
            .setRightOnclickListener {
                // With an empty list no result is set, so the caller gets the default cancelled
                // result when finish runs.
                if (adapter.data.size > 0) {
                    // choosePosition is reset to 0 on each non-empty search and set on item taps,
                    // so it indexes the list currently shown.
                    val selectedPoi = adapter.data[adapter.choosePosition]
                    val mapLocation = MapLocation(
                        selectedPoi.latLonPoint.latitude,
                        selectedPoi.latLonPoint.longitude,
                        selectedPoi.title,
                        selectedPoi.snippet,
                        selectedPoi.provinceName,
                        selectedPoi.cityName,
                        selectedPoi.adName
                    )
                    val intent = Intent()
                    intent.putExtra("mapLocation", mapLocation)
                    // Uses the POI's own names and falls back to the reverse-geocoded ones when
                    // they are null.
                    intent.putExtra("provinceName", selectedPoi.provinceName ?: province)
                    intent.putExtra("cityName", selectedPoi.cityName ?: city)
                    intent.putExtra("cityCode", cityCode)
                    setResult(RESULT_OK, intent)
                }
                finish()
            }.setBackgroundColor(Color.TRANSPARENT)
        findViewById<TopBarLayout>(ViewIds.mapTopBar).tvRight.elevation = 10f
        findViewById<ImageView>(ViewIds.ivMyLocation).setOnClickListener {
            // Recentres on the device and searches around it without a keyword; does nothing
            // before the first fix.
            curLocation?.let { location ->
                animToMapCenter(location.latitude, location.longitude)
                searchPoi(latitude = location.latitude, longitude = location.longitude)
            }
        }
        findViewById<EditText>(ViewIds.editSearch).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit runs a keyword search. searchFlag true drops the distance bound, so
            // results are not tied to the area around the device.
            override fun afterTextChanged(s: Editable?) {
                curLocation?.let { location ->
                    searchPoi(s?.toString(), latitude = location.latitude, longitude = location.longitude, searchFlag = true)
                }
            }
        })
        resetRootContairTopMargin(0f)
        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter
        // Moves the check mark and pans the map. animToMapCenter sets isSelfDrag, so the pan does
        // not replace the list with a new search.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            adapter.choosePosition = position
            adapter.notifyDataSetChanged()
            animToMapCenter(item.latLonPoint.latitude, item.latLonPoint.longitude)
        }
        // The pin is a fixed overlay on the map centre, so the camera target is the place being
        // picked.
        findViewById<ImageView>(ViewIds.ivCenterTag).setImageBitmap(createMarkerBit())
        // The MapView gets its own lifecycle calls: this one and the overrides below forward each
        // activity event to it.
        findViewById<MapView>(ViewIds.mapView).onCreate(savedInstanceState);
        aMap = findViewById<MapView>(ViewIds.mapView).map
        showCurrentLocation()
        aMap?.apply {
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.setLogoBottomMargin(-1000)
            setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(cameraPosition: CameraPosition?) {

                }

                // A user drag searches around the new centre using the current search text. A move
                // started by animToMapCenter only clears the flag.
                override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                    if (!isSelfDrag && cameraPosition != null) {
                        val keyword = findViewById<EditText>(ViewIds.editSearch).text.toString()
                        searchPoi(keyWord = keyword, latitude = cameraPosition.target.latitude, longitude = cameraPosition.target.longitude)
                    }
                    isSelfDrag = false
                }
            })
            // The first fix starts the reverse-geocode and zooms to level 17; later fixes only
            // update curLocation. This zoom does not set isSelfDrag, so when it finishes it also
            // triggers a camera search. curLocation is assigned right after the async geocode
            // starts, so the geocode callback can read it.
            setOnMyLocationChangeListener {
                if (curLocation == null) {
                    getCurAddressInfo(it)
                    aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 17f));
                }
                curLocation = it
            }
        }
        findViewById<EditText>(ViewIds.editSearch).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Scrolls the list back to the top when the search box gains focus.
                findViewById<RecyclerView>(ViewIds.rvList).smoothScrollToPosition(0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(ViewIds.mapView).onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(ViewIds.mapView).onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        findViewById<MapView>(ViewIds.mapView).onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(ViewIds.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(ViewIds.mapView).onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(ViewIds.mapView).onLowMemory()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_choose_map_address
    }

    /**
     * Raises the flag before the animation, so the resulting onCameraChangeFinish is treated as
     * code-driven.
     */
    private fun animToMapCenter(latitude: Double, longitude: Double) {
        isSelfDrag = true
        aMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
    }

    /**
     * Draws the centre pin on a 30x50 dp bitmap. A 30 dp coloured disc sits on top with a white
     * disc from 6 to 24 dp inside it. A 2 dp stem spans 14 to 16 dp across and 30 to 50 dp down.
     */
    private fun createMarkerBit(): Bitmap {
        val bitmap = Bitmap.createBitmap(ScreenUtil.dip2px(30f), ScreenUtil.dip2px(50f), Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(this@ChooseMapAddressActivity, R.color.color_00c8ff)
        val canvas = Canvas(bitmap)
        canvas.drawRoundRect(ScreenUtil.dip2px( 14f).toFloat(), ScreenUtil.dip2px(30f).toFloat(), ScreenUtil.dip2px(16f).toFloat(), ScreenUtil.dip2px(50f).toFloat(), 2f, 2f, paint)
        canvas.drawOval(0f, 0f, ScreenUtil.dip2px(30f).toFloat(), ScreenUtil.dip2px(30f).toFloat(), paint)
        paint.color = ContextCompat.getColor(this@ChooseMapAddressActivity, R.color.color_ffffff)
        canvas.drawOval(ScreenUtil.dip2px(6f).toFloat(), ScreenUtil.dip2px(6f).toFloat(), ScreenUtil.dip2px(24f).toFloat(), ScreenUtil.dip2px(24f).toFloat(), paint)
        return bitmap
    }

    /**
     * Draws the my-location dot: a 16 dp white disc with a coloured disc inset 3 dp on each side,
     * so the coloured disc is 10 dp across.
     */
    private fun createMyLocationBit(): Bitmap {
        val bitmap = Bitmap.createBitmap(ScreenUtil.dip2px(16f), ScreenUtil.dip2px(16f), Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(this@ChooseMapAddressActivity, R.color.color_ffffff)
        val canvas = Canvas(bitmap)
        canvas.drawOval(0f, 0f, ScreenUtil.dip2px(16f).toFloat(), ScreenUtil.dip2px(16f).toFloat(), paint)
        paint.color = ContextCompat.getColor(this@ChooseMapAddressActivity, R.color.color_00c8ff)
        canvas.drawOval(ScreenUtil.dip2px(3f).toFloat(), ScreenUtil.dip2px(3f).toFloat(), ScreenUtil.dip2px(13f).toFloat(), ScreenUtil.dip2px(13f).toFloat(), paint)
        return bitmap
    }

    /**
     * Reverse-geocodes the given fix asynchronously with a radius of 200. On success it stores the
     * region fields and then runs a keyword-free nearby search from curLocation.
     */
    private fun getCurAddressInfo(location: Location) {
        val geocoderSearch = GeocodeSearch(this)
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
                // Any other code leaves the region fields unset and starts no search.
                if (rCode == 1000) {
                    cityCode = regeocodeResult?.regeocodeAddress?.cityCode
                    adCode = regeocodeResult?.regeocodeAddress?.adCode
                    province = regeocodeResult?.regeocodeAddress?.province
                    city = regeocodeResult?.regeocodeAddress?.city
                    district = regeocodeResult?.regeocodeAddress?.district
                    curLocation?.let {
                        searchPoi(latitude = it.latitude, longitude = it.longitude)
                    }
                }
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {

            }
        })
        val regeocodeQuery = RegeocodeQuery(LatLonPoint(location.latitude, location.longitude), 200f, "autonavi")
        geocoderSearch.getFromLocationAsyn(regeocodeQuery)
    }

    /**
     * Runs one asynchronous POI search for page 1 with up to 100 results. Without searchFlag it is
     * bounded around the given point; with searchFlag only the keyword is sent, and latitude and
     * longitude go unused.
     */
    private fun searchPoi(keyWord: String? = null, latitude: Double, longitude: Double, searchFlag: Boolean = false) {
        val query = PoiSearchV2.Query(keyWord, "", "")
        query.pageNum = 1
        query.pageSize = 100
        val poiSearch = PoiSearchV2(this, query)
        if (!searchFlag) {
            poiSearch.bound = PoiSearchV2.SearchBound(LatLonPoint(latitude, longitude), 200000000)
        }
        poiSearch.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResultV2?, rCode: Int) {
                if (rCode == 1000) {
                    val datas = result?.pois
                    // Empty or failed results leave the previous list and selection in place.
                    datas?.takeIf { it.isNotEmpty() }?.let {
                        // Selects the first result and moves the camera to it. isSelfDrag is set,
                        // so that move does not trigger another search.
                        adapter.choosePosition = 0
                        val latitude = datas[0].latLonPoint.latitude
                        val longitude = datas[0].latLonPoint.longitude
                        animToMapCenter(latitude, longitude)
                        // More than 5 results fix the list height at 250 dp. Nothing here shrinks
                        // it again for a later, shorter result.
                        if (it.size > 5) {
                            val llp = findViewById<RecyclerView>(ViewIds.rvList).layoutParams
                            llp.height = ScreenUtil.dip2px(250f)
                            findViewById<RecyclerView>(ViewIds.rvList).layoutParams = llp
                        }
                        adapter.setList(datas)
                    }
                }
            }

            override fun onPoiItemSearched(p0: PoiItemV2?, p1: Int) {

            }
        })
        poiSearch.searchPOIAsyn()
    }

    /**
     * Styles the location dot with the custom bitmap, a transparent outline and a 2000 ms
     * interval. It then enables my-location, which drives the change listener set in onCreate.
     */
    private fun showCurrentLocation() {
        val style = MyLocationStyle()//初始化定位蓝点样式类
        style.myLocationType(6)//连续定位，定位蓝点跟随设备移动，视角不移动到地图中心点
        style.interval(2000)
        style.strokeColor(Color.TRANSPARENT)
        style.showMyLocation(true)
        style.myLocationIcon(BitmapDescriptorFactory.fromBitmap(createMyLocationBit()))
        style.radiusFillColor(ContextCompat.getColor(this@ChooseMapAddressActivity, R.color.color_2000c8ff))
        aMap?.setMyLocationStyle(style)
        aMap?.isMyLocationEnabled = true
    }
}
