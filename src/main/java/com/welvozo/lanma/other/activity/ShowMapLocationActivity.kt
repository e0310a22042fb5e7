/*
 * Shows one location from the intent as a custom pin on an AMap map, shows the device position as
 * a styled dot, and can hand the destination to an external navigation app. onCreate sets
 * everything up: it takes the map from the MapView, applies the location style, and stores each
 * position update in curLocation. It then places the pin and moves the camera to it. The lifecycle
 * and save-state overrides pass each callback on to the MapView. The navigation button checks the
 * stored location, then openExternalNavigation builds a chooser from the map intents that resolve
 * on the device.
 */
package com.welvozo.lanma.other.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.melmezo.lanma.R
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.welvozo.common.component.TopBarLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.lanma.ViewIds

class ShowMapLocationActivity : BaseActivity() {
    private var aMap: AMap? = null
    /**
     * Read once from the "mapLocation" intent extra in onCreate. It is null when the extra is
     * missing, which leaves both text views empty and places no pin.
     */
    private var mapLocation: MapLocation? = null
    /**
     * Last position from the map's location listener. It stays null until the first update
     * arrives, so the my-location button does nothing before then.
     */
    private var curLocation: Location? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_show_maplocation
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both save overloads write the MapView state into the same bundle that
        // mapView.onCreate(savedInstanceState) receives after recreation.
        findViewById<MapView>(ViewIds.mapView).onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        findViewById<MapView>(ViewIds.mapView).onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These consent calls run before the MapView is created and before the map is first used.
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
        val mapView = findViewById<MapView>(ViewIds.mapView)
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        // This must come after aMap is assigned, because showCurrentLocation reaches the map only
        // through null-safe calls on aMap.
        showCurrentLocation()
        aMap?.let {
            it.uiSettings.isZoomControlsEnabled = false
            //禁止添加默认自带的定位图标
            it.uiSettings.isMyLocationButtonEnabled = false
            //重新设置LOGO
            it.uiSettings.setLogoBottomMargin(-1000)
            // Each reported position overwrites the previous one; only the latest is kept for the
            // my-location button.
            it.setOnMyLocationChangeListener {
                curLocation = it
            }
        }
        mapLocation = intent.getSerializableExtra("mapLocation") as MapLocation?
        findViewById<TextView>(ViewIds.tvLocationTitle).text = mapLocation?.address
        findViewById<TextView>(ViewIds.tvAddress).text = mapLocation?.subAddress
        mapLocation?.let {
            val options = MarkerOptions()
            options.position(LatLng(it.latitude, it.longitude))
            options.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBit()))
            // The anchor (0.5, 1) puts the middle of the bitmap's bottom edge on the coordinate,
            // which is the lower end of the stem drawn by createMarkerBit.
            options.anchor(0.5f, 1f)
            aMap?.addMarker(options)
            animToMapCenter(it.latitude, it.longitude)
        }
        findViewById<ImageView>(ViewIds.ivNav).setOnClickListener {
            try {
                mapLocation?.let { location ->
                    // 验证位置坐标是否存在且在服务范围内
                    if (location.address.isNullOrEmpty() ||
                        location.latitude == 0.0 ||
                        location.longitude == 0.0
                    ) {
                        ToastUtil.toastShortMessage("位置信息不在服务范围内")
                        // An empty address or a latitude or longitude of exactly 0.0 counts as out
                        // of range. The labelled return ends the whole click handler, so no
                        // navigation starts.
                        return@setOnClickListener
                    }

                    openExternalNavigation(location.latitude, location.longitude, location.address?.toString() ?: "")
                } ?: run {
                    // This runs only when mapLocation is null, because the let block above yields
                    // Unit, which is never null.
                    ToastUtil.toastShortMessage("位置信息不存在")
                }
            } catch (e: Exception) {
                ToastUtil.toastShortMessage("启动导航失败")
                e.printStackTrace()
            }
        }
        findViewById<TopBarLayout>(ViewIds.mapTopBar).configLeftNormalBack().setTopBgColor(Color.TRANSPARENT)
            .setBackgroundColor(Color.TRANSPARENT)
        resetRootContairTopMargin(0F)
        findViewById<ImageView>(ViewIds.ivMyLocation).setOnClickListener {
            curLocation?.let {
                animToMapCenter(it.latitude, it.longitude)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(ViewIds.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(ViewIds.mapView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(ViewIds.mapView).onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(ViewIds.mapView).onLowMemory()
    }

    /**
     * 地图移动到中心
     */
    private fun animToMapCenter(latitude: Double, longitude: Double) {
        // Zoom 17 is used both for the initial pin and for the my-location button, so both camera
        // moves end at the same scale.
        aMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latitude,
                    longitude
                ), 17f
            )
        )
    }

    private fun createMarkerBit(): Bitmap {
        // The 30x50 dp canvas holds a circle filling the top 30 dp and a stem from x 14 to 16 dp
        // and y 30 to 50 dp. The white oval from 6 to 24 dp then leaves a colored ring 6 dp wide
        // around a white center.
        val bitmap = Bitmap.createBitmap(
            ScreenUtil.dip2px(30f),
            ScreenUtil.dip2px(50f),
            Bitmap.Config.ARGB_8888
        )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setColor(ContextCompat.getColor(this, R.color.color_00c8ff))
        val canvas = Canvas(bitmap)
        canvas.drawRoundRect(
            ScreenUtil.dip2px(14f).toFloat(),
            ScreenUtil.dip2px(30f).toFloat(),
            ScreenUtil.dip2px(16f).toFloat(),
            ScreenUtil.dip2px(50f).toFloat(),
            2f,
            2f,
            paint
        )
        canvas.drawOval(
            0f,
            0f,
            ScreenUtil.dip2px(30f).toFloat(),
            ScreenUtil.dip2px(30f).toFloat(),
            paint
        )
        paint.setColor(ContextCompat.getColor(this, R.color.color_ffffff))
        canvas.drawOval(
            ScreenUtil.dip2px(6f).toFloat(),
            ScreenUtil.dip2px(6f).toFloat(),
            ScreenUtil.dip2px(24f).toFloat(),
            ScreenUtil.dip2px(24f).toFloat(),
            paint
        )
        return bitmap
    }

    /**
     * 创建蓝色圆点
     */
    private fun createMyLocationBit(): Bitmap {
        // A 16 dp white disc is drawn first, then a colored disc from 3 to 13 dp on top, which
        // leaves a white border 3 dp wide.
        val bitmap = Bitmap.createBitmap(
            ScreenUtil.dip2px(16f),
            ScreenUtil.dip2px(16f),
            Bitmap.Config.ARGB_8888
        )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setColor(ContextCompat.getColor(this, R.color.color_ffffff))
        val canvas = Canvas(bitmap)
        canvas.drawOval(
            0f,
            0f,
            ScreenUtil.dip2px(16f).toFloat(),
            ScreenUtil.dip2px(16f).toFloat(),
            paint
        )
        paint.setColor(ContextCompat.getColor(this, R.color.color_00c8ff))
        canvas.drawOval(
            ScreenUtil.dip2px(3f).toFloat(),
            ScreenUtil.dip2px(3f).toFloat(),
            ScreenUtil.dip2px(13f).toFloat(),
            ScreenUtil.dip2px(13f).toFloat(),
            paint
        )
        return bitmap
    }

    /**
     * 打开外部地图导航
     */
    private fun openExternalNavigation(lat: Double, lon: Double, address: String) {
        try {
            // Candidates are added in a fixed order, each only if some activity resolves it, so
            // apps that cannot handle the intent are not offered. A failure while building one
            // candidate drops only that candidate.
            val intentList = mutableListOf<Intent>()

            // 1. 高德地图
            try {
                val amapIntent = Intent(Intent.ACTION_VIEW)
                amapIntent.setPackage("com.autonavi.minimap")
                amapIntent.data = Uri.parse("androidamap://route?sourceApplication=appname&dlat=${lat}&dlon=${lon}&dname=${address}&dev=0&t=0")
                if (amapIntent.resolveActivity(packageManager) != null) {
                    intentList.add(amapIntent)
                }
            } catch (e: Exception) { }

            // 2. 百度地图
            try {
                val baiduIntent = Intent(Intent.ACTION_VIEW)
                baiduIntent.setPackage("com.baidu.BaiduMap")
                baiduIntent.data = Uri.parse("baidumap://map/direction?destination=name:${address}|latlng:${lat},${lon}&mode=driving")
                if (baiduIntent.resolveActivity(packageManager) != null) {
                    intentList.add(baiduIntent)
                }
            } catch (e: Exception) { }

            // 3. Google Maps (使用隐式意图，由系统选择)
            try {
                val googleIntent = Intent(Intent.ACTION_VIEW)
                // This intent sets no package, so any installed app that handles this scheme can
                // resolve it.
                googleIntent.data = Uri.parse("google.navigation:q=${lat},${lon}")
                if (googleIntent.resolveActivity(packageManager) != null) {
                    intentList.add(googleIntent)
                }
            } catch (e: Exception) { }

            // 4. 系统默认地图（geo URI，作为兜底）
            try {
                // The address goes in parentheses after the query coordinates as the label, and
                // this intent also has no package.
                val geoIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("geo:${lat},${lon}?q=${lat},${lon}(${address})")
                )
                if (geoIntent.resolveActivity(packageManager) != null) {
                    intentList.add(geoIntent)
                }
            } catch (e: Exception) { }

            if (intentList.isNotEmpty()) {
                // The first candidate becomes the chooser's target and the rest become extra
                // initial intents. With three matches, the first is the target and two go into
                // EXTRA_INITIAL_INTENTS; with one match the array is empty.
                val chooser = Intent.createChooser(intentList.removeAt(0), "选择导航应用")
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
                startActivity(chooser)
            } else {
                // Reached when none of the four intents resolved.
                ToastUtil.toastShortMessage("未找到可用的地图应用")
            }

        } catch (e: Exception) {
            // Errors from building the chooser or from startActivity end here and show the same
            // failure message as the click handler.
            ToastUtil.toastShortMessage("启动导航失败")
            e.printStackTrace()
        }
    }

    /**
     * 设置地图蓝色圆点（通过 aMap 暴露）
     */
    private fun showCurrentLocation() {
        // 创建蓝色圆点样式
        val style = MyLocationStyle()
        // The style is set up completely before it is handed to the map below.
        style.myLocationType(6)
        // The location is refreshed every 2000 ms. The transparent stroke leaves only the custom
        // dot and the translucent accuracy fill visible.
        style.interval(2000)
        style.strokeColor(Color.TRANSPARENT)
        style.showMyLocation(true)
        style.myLocationIcon(BitmapDescriptorFactory.fromBitmap(createMyLocationBit()))
        style.radiusFillColor(ContextCompat.getColor(this, R.color.color_2000c8ff))
        aMap?.setMyLocationStyle(style)
        // The style is applied before location display is turned on. Both calls go through aMap
        // and are skipped if it is null.
        aMap?.isMyLocationEnabled = true
    }
}
