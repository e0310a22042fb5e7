/*
 * Screen for creating a new folder, or editing one when a FolderBean comes in the intent. onCreate
 * sets up the title and the save action. It also sets up two three-column grids for pictures and
 * videos, a live character counter for the description, and a location picker behind a
 * location-permission check. In edit mode it fills the fields from the bean. Saving checks the
 * name, shows progress and calls the view model. The createFolderLV observer then hides progress,
 * shows a toast, may open the new folder's detail screen, and returns RESULT_OK. The map picker
 * reports back through request code 121. It can be launched from two places: directly, or from the
 * permission callback once access is granted.
 */
package com.welvozo.lanma.foldercollection

import android.Manifest.permission
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.MapLocation
import com.welvozo.common.component.TagLayout
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.addpicture.AddPictureAdapter
import com.welvozo.common.util.PermissionUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.find.viewmodel.CollectionViewModel
import com.welvozo.lanma.foldercollection.bean.FolderBean
import com.welvozo.lanma.friendgroup.activity.ChooseMapAddressActivity

class CreateFolderActivity : BaseActivity() {

    private var folderBean: FolderBean? = null //不为空为编辑模式
    /**
     * Only request code 1000, which the location tag click uses, opens the map picker. A denial
     * leaves the screen unchanged.
     */
    private val permissionUtil: PermissionUtil = PermissionUtil(object : PermissionUtil.OnPermissionListener{
        override fun onSuccess(requestCode: Int, extras: Any?) {
            if (requestCode == 1000) {
                startActivityForResult(
                    Intent(
                        this@CreateFolderActivity,
                        ChooseMapAddressActivity::class.java
                    ),
                    121
                )
            }
        }

        override fun onFail(requestCode: Int, failPermissions: List<String>, extras: Any?) {

        }

    })

    private var addPictureAdapter: AddPictureAdapter = AddPictureAdapter(this,null,
        com.melmezo.lanma.R.layout.layout_add_picture_gray_line, 12, true)

    /**
     * This adapter is switched to a different choose mode in onCreate, before it is attached to
     * its RecyclerView.
     */
    private var addVideoAdapter: AddPictureAdapter = AddPictureAdapter(this,null,
        com.melmezo.lanma.R.layout.item_add_picture_video, 12, true)

    override fun getContentLayoutId(): Int {
        return com.melmezo.lanma.R.layout.activity_create_folder
    }

    //地图定位
    private var curLocation: MapLocation? = null

    /**
     * Both grid layout managers and the item decoration read this column count, so the grid
     * columns and the spacing stay in step.
     */
    private val spanCount = 3

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The location is replaced only after a confirmed pick from the map picker. A cancelled
        // pick keeps the earlier location.
        if (resultCode == RESULT_OK && requestCode == 121) {
            curLocation = data?.getSerializableExtra("mapLocation") as MapLocation?
            findViewById<TagLayout>(ViewIds.tagLocation).setRightText("${curLocation?.address}\n${curLocation?.subAddress}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, folderBean stays null. That null selects create mode for the
        // title, the success toast and the detail navigation.
        folderBean = intent.getSerializableExtra("bobData") as FolderBean?
        topBar.setBackgroundColor(Color.WHITE)
        topBar.setTitle(if (folderBean == null) "新建文件夹" else "编辑文件夹")
            .configRightText("保存")
            .setRightOnclickListener {
                onClickSave()
            }

        findViewById<RecyclerView>(ViewIds.rvPicList)?.layoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView>(ViewIds.rvVideoList).layoutManager = GridLayoutManager(this, spanCount)

        findViewById<RecyclerView>(ViewIds.rvPicList).adapter = addPictureAdapter

        addVideoAdapter.setChooseMode(1)

        findViewById<RecyclerView>(ViewIds.rvVideoList).adapter = addVideoAdapter

        addItemDecoration(findViewById(ViewIds.rvPicList))
        addItemDecoration(findViewById(ViewIds.rvVideoList))

        // result.first carries the success flag, and result.second carries the new folder id. On
        // failure the only effect is that progress is hidden.
        viewModel.createFolderLV.observe(this){ result ->
            hideProgress()
            if (result.first) {


                ToastUtil.toastShortMessage(if (folderBean == null) "文件夹创建成功" else "文件夹修改成功")
                // The detail screen opens only when a new folder was created and an id came back.
                // The current IM login user is passed as the share folder user.
                if (folderBean == null && result.second != null) {
                    val intent = Intent(this@CreateFolderActivity, FileFolderDetailActivity::class.java)
                    intent.putExtra("folderId", result.second!!)
                    intent.putExtra("shareFolderUserId", V2TIMManager.getInstance().loginUser)
                    startActivity(intent)
                }
                // Returning RESULT_OK tells the caller that a save happened, in both create and
                // edit mode.
                setResult(RESULT_OK)
                finish()
            }
        }

        findViewById<EditText>(ViewIds.editDesc).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter is rebuilt from the whole text after each edit; for example, 25
                // characters shows "25/800". No limit is enforced here.
                findViewById<TextView>(ViewIds.tvNum).text = "${findViewById<EditText>(ViewIds.editDesc).text.length}/800"
            }

        })

        findViewById<TagLayout>(ViewIds.tagLocation).setOnClickListener {
            // If the location permissions are not held, they are requested with code 1000, and the
            // permission callback then opens the picker. Otherwise the picker opens at once.
            if (!permissionUtil.checkPermissions(this, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)) {
                permissionUtil.requestPermissions(this,1000, null, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)
            } else {
                startActivityForResult(Intent(this, ChooseMapAddressActivity::class.java), 121)
            }
        }

        folderBean?.let {
            findViewById<EditText>(ViewIds.editName).setText(it.name)
            findViewById<EditText>(ViewIds.editDesc).setText(it.description)
            // A location is restored only when both lat and lng are non-empty. The remaining
            // MapLocation fields are filled with empty strings.
            if (!it.lat.isNullOrEmpty() && !it.lng.isNullOrEmpty()) {
                curLocation = MapLocation(it.lat!!.toDouble(),it.lng!!.toDouble(),
                    it.uploadAddress,it.uploadAreaAddress,"","","")
            }
            // The elvis operators turn a missing location into empty lines rather than "null".
            findViewById<TagLayout>(ViewIds.tagLocation).setRightText("${curLocation?.address ?: ""}\n${curLocation?.subAddress ?: ""}")
        }


    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result must be forwarded so that PermissionUtil can call its listener.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun onClickSave() {
        val fileFolderName = findViewById<EditText>(ViewIds.editName).text.toString()
        val desc = findViewById<EditText>(ViewIds.editDesc).text.toString()

        // Only the name is required, and it is not trimmed, so a name of spaces only passes. The
        // description may be empty.
        if (fileFolderName.isEmpty()) {
            ToastUtil.toastShortMessage("请输入文件夹名字")
            return
        }
        // The createFolderLV observer hides this progress indicator again.
        showProgress()
        // In edit mode the existing folder's id goes in as parentId. In create mode parentId is
        // null.
        viewModel.createFolder(
            desc = desc,
            name = fileFolderName,
            position = curLocation,
            parentId = folderBean?.id
        )
    }

    /**
     * The view model is created lazily on first use, which is the observer setup in onCreate.
     */
    private val viewModel: CollectionViewModel by lazy {
        createViewModel(CollectionViewModel::class.java)
    }

    private fun addItemDecoration(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                /**
                 * 设置三列
                 */
                outRect.top = ScreenUtil.dip2px(6f)
                // Spacing depends on position % 3. Column 0 gets 6dp on the right, column 2 gets
                // 6dp on the left, and the middle column gets 3dp on each side. For example,
                // position 4 gives 4 % 3 = 1, so it is a middle item. Every item gets 6dp on top.
                val position = parent.getChildAdapterPosition(view)
                if (position % spanCount == 0) {
                    outRect.right = ScreenUtil.dip2px(6f)
                } else if (position % spanCount == spanCount - 1) {
                    outRect.left = ScreenUtil.dip2px(6f)
                } else {
                    outRect.left = ScreenUtil.dip2px(3f)
                    outRect.right = ScreenUtil.dip2px(3f)
                }
            }
        })
    }

}
