/*
 * Lets the user pick one of four visibility options shown as list rows, and returns the choice to
 * the calling screen. The adapter holds the selected row and two expand flags, one for row 2 and
 * one for row 3. Item clicks change these flags and rebind the rows. Tapping the contact text in
 * an expanded row opens ChooseContactActivity with request 1011, and onActivityResult stores the
 * returned names and ids for that row. The top-bar finish button puts viewPermission and the
 * matching id list into the result, and stays on screen if row 2 or 3 has no ids.
 */
package com.welvozo.lanma.friendgroup

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.UIConfig
import com.welvozo.common.util.ToastUtil
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.imextension.activity.ChooseContactActivity

class PublicPermissionActivity : BaseActivity() {

    /**
     * Names returned by the contact picker for row 2, shown comma-joined through
     * visibleContactNameStr; null until a picker result arrives.
     */
    var visibleContactNames :ArrayList<String>? = null
    var invisibleContactNames :ArrayList<String>? = null
    /**
     * Ids for row 2; returned as "friendIdList" and passed to the picker as its current choice
     * while isOpen is true.
     */
    private var chooseContactIds :ArrayList<String>? = null
    /**
     * Ids for row 3; returned as "invisibleFriendIdList".
     */
    private var invisibleChooseContactIds :ArrayList<String>? = null
    // Index of the chosen option; 2 and 3 are the partially visible / partially invisible choices
    private var viewPermission = 0

    /**
     * Lazy, so the adapter is built on first use in onCreate, where it can read this activity's
     * name fields.
     */
    private val adapter by lazy {
        object:BaseQuickAdapter<Pair<String,String>,BaseViewHolder>(R.layout.item_public_permission){

            /**
             * selectPosition mirrors viewPermission; isOpen and isOpen2 decide whether rows 2 and
             * 3 show their contact group and rotate their toggle.
             */
            var selectPosition = 0
            var isOpen = false
            var isOpen2 = false

            override fun convert(holder: BaseViewHolder, item: Pair<String, String>) {
                val context = holder.itemView.context
                val absoluteAdapterPosition = holder.absoluteAdapterPosition
                // Row 2 reads the visible names and every other row the invisible ones; only rows
                // 2 and 3 ever show them, because the contact group is gone for rows 0 and 1.
                val anInt = if(absoluteAdapterPosition == 2){
                    visibleContactNames
                }else{
                    invisibleContactNames
                }
                val strIds = if(absoluteAdapterPosition == 2){
                    visibleContactNameStr
                }else{
                    invisibleContactNameStr
                }

                holder.setText(R.id.tvName, item.first)
                        .setText(R.id.tvDesc, item.second)
                        .setGone(R.id.tvDesc, item.second.isNullOrEmpty())
                        .setGone(R.id.ivToggle, absoluteAdapterPosition < 2)
                        .setGone(R.id.groupContair, (absoluteAdapterPosition != 2 || !isOpen) && (absoluteAdapterPosition != 3 || !isOpen2))
                        .setText(R.id.tvChooseContactDesc, if(anInt.isNullOrEmpty()) if(absoluteAdapterPosition == 2) "选中的好友可见" else "选中的好友不可见" else strIds)
                        .setTextColor(R.id.tvChooseContactDesc,
                                if(anInt.isNullOrEmpty()) ContextCompat.getColor(context, R.color.color_999999) else ContextCompat.getColor(context, R.color.color_00c8ff)
                        )
                holder.itemView.findViewById<View>(ViewIds.vLine).visibility = if(absoluteAdapterPosition == 2 && !this.isOpen) View.INVISIBLE else View.VISIBLE
                holder.itemView.findViewById<View>(ViewIds.vLine).visibility = if(absoluteAdapterPosition == 3 && !isOpen2) View.INVISIBLE else View.VISIBLE
                // The check mark follows selectPosition, so notifyDataSetChanged is needed to
                // clear the old row.
                holder.itemView.findViewById<ImageView>(ViewIds.ivCheck).isSelected = this.selectPosition == absoluteAdapterPosition
                // Rows 0 and 1 also take the else branch, but their toggle is already gone.
                if(absoluteAdapterPosition == 2){
                    holder.itemView.findViewById<ImageView>(ViewIds.ivToggle).animate().rotation(if(this.isOpen) 180f else 0f)
                }else {
                    holder.itemView.findViewById<ImageView>(ViewIds.ivToggle).animate().rotation(if(isOpen2) 180f else 0f)
                }
            }
        }
    }

    /**
     * Joins with commas and no spaces, so ["A","B"] gives "A,B"; a null or empty list gives an
     * empty string.
     */
    val invisibleContactNameStr: String
        get() {
            val buffer = StringBuffer()
            invisibleContactNames?.forEachIndexed { index, name ->
                if (index != 0) buffer.append(",")
                buffer.append(name)
            }
            return buffer.toString()
        }
    val visibleContactNameStr: String
        get() {
            val buffer = StringBuffer()
            visibleContactNames?.forEachIndexed { index, name ->
                if (index != 0) buffer.append(",")
                buffer.append(name)
            }
            return buffer.toString()
        }

    override fun getContentLayoutId() = R.layout.activity_public_permission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topBar.configRightText(getString(R.string.finish))
            .setRightOnclickListener {
                // This local copy holds the same value the next lines read from the field.
                val viewPermission = viewPermission
                val intent = Intent()
                intent.putExtra("viewPermission", this.viewPermission)
                // Rows 0 and 1 return only viewPermission; rows 2 and 3 need a non-empty id list,
                // otherwise a toast is shown and the screen stays open.
                if(viewPermission == 2){
                    if (chooseContactIds.isNullOrEmpty()) {
                        ToastUtil.toastShortMessage("请至少选择一个标签或朋友")
                        return@setRightOnclickListener
                    } else {
                        intent.putStringArrayListExtra("friendIdList", chooseContactIds)
                    }
                }
                if(this.viewPermission == 3){
                    if (invisibleChooseContactIds.isNullOrEmpty()) {
                        ToastUtil.toastShortMessage("请至少选择一个标签或朋友")
                        return@setRightOnclickListener
                    } else {
                        intent.putStringArrayListExtra("invisibleFriendIdList", invisibleChooseContactIds)
                    }
                }
                this.setResult(RESULT_OK,intent)
                this.finish()
            }.setBackgroundColor(Color.WHITE)

        // Falls back to 0 when the caller sends no value.
        viewPermission =  intent?.getIntExtra("viewPermission", 0) ?: 0
        adapter.selectPosition = viewPermission
        // Opens the incoming partial row so its contact group is visible straight away.
        if(viewPermission == 2){
            adapter.isOpen = true
        }
        if(viewPermission == 3){
            adapter.isOpen2 = true
        }

        findViewById<RecyclerView>(ViewIds.rvList).run {
            layoutManager = LinearLayoutManager(this@PublicPermissionActivity, RecyclerView.VERTICAL, false)
            adapter = this@PublicPermissionActivity.adapter
        }

        // A click on the selected row toggles its expansion if it is row 2 or 3. A click on
        // another row opens that row if it is 2 or 3 and closes the old partial row. For example,
        // with 2 selected and open, a click on 3 gives isOpen2 true and isOpen false, and
        // selectPosition becomes 3.
        adapter.setOnItemClickListener { _, _, position ->
            if(adapter.selectPosition == position){
                if(position == 2){
                    adapter.isOpen = !adapter.isOpen
                    adapter.notifyDataSetChanged()
                }
                if(position == 3){
                    adapter.isOpen2 = !adapter.isOpen2
                    adapter.notifyDataSetChanged()
                }
            }else{
                when(position){
                    2 -> {
                        adapter.isOpen = true
                        adapter.isOpen2 = false
                    }
                    3 -> {
                        adapter.isOpen2 = true
                        adapter.isOpen = false
                    }
                }
                // Collapses the row that is losing the selection before selectPosition moves.
                if(adapter.selectPosition == 2){
                    adapter.isOpen = false
                }
                if(adapter.selectPosition == 3){
                    adapter.isOpen2 = false
                }
                adapter.selectPosition = position
                adapter.notifyDataSetChanged()
            }
            // The result value always follows the last clicked row.
            viewPermission = position
        }
        // These ids must be registered, or the child listener below never fires.
        adapter.addChildClickViewIds(R.id.tvChooseContactDesc, R.id.tvChooseContactTitle)
        adapter.setOnItemChildClickListener(OnItemChildClickListener{ _, view, _ ->
            when(view.id){
                R.id.tvChooseContactDesc, R.id.tvChooseContactTitle -> {
                    val config = UIConfig().apply {
                        hasIndexBar = true
                        rightText = getString(R.string.choose)
                        title = "选择好友"
                        topBarBackGroundColor = Color.TRANSPARENT
                    }
                    val intent = Intent(this@PublicPermissionActivity, ChooseContactActivity::class.java)
                    intent.putExtra("uiConfig", config)
                    // isOpen alone decides which row's ids seed the picker: row 2's when true, row
                    // 3's otherwise.
                    intent.putExtra("chooseFriendIds", if(adapter.isOpen) chooseContactIds else invisibleChooseContactIds)
                    startActivityForResult(intent, 1011)
                }
            }
        })
        adapter.setNewInstance(
            mutableListOf<Pair<String,String>>().apply {
                add(Pair("公开", "所有人可见"))
                add(Pair("私密", "仅自己可见"))
                add(Pair("部分可见", ""))
                add(Pair("部分不可见", ""))
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 3 together with request 1011 is handled; any other pair is ignored.
        if(resultCode == 3 && requestCode == 1011){
            // The same isOpen test picks the row, so the result goes to the row that launched the
            // picker if that row is still expanded.
            if(adapter.isOpen){
                data?.run {
                    // Missing extras make these lists null, and the finish button then treats them
                    // as empty.
                    visibleContactNames = getStringArrayListExtra("friendNameList")
                    chooseContactIds = getStringArrayListExtra("friendIdList")
                    viewPermission = 2
                    adapter.notifyItemChanged(2)
                }
            }else {
                data?.run {
                    invisibleContactNames = getStringArrayListExtra("friendNameList")
                    invisibleChooseContactIds = getStringArrayListExtra("friendIdList")
                    viewPermission = 3
                    adapter.notifyItemChanged(3)
                }
            }
        }
    }
}
