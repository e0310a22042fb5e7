/*
 * Fetches the PC web address and the official website address from a network config call and lets
 * the user copy either one to the clipboard. onCreate sets the title and wires the two copy
 * buttons, then calls loadPcAddress. That method enqueues an asynchronous request whose callback
 * stores both addresses in fields and writes them into the text views. The copy listeners read
 * those same fields, so before a successful response they hold empty strings.
 */
package com.welvozo.lanma.supplier

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.melmezo.lanma.R
import com.welvozo.common.component.activities.BaseActivity
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.lanma.ViewIds
import com.welvozo.lanma.bean.PcAddressBean
import com.welvozo.lanma.utils.LanmaApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 官网及PC网页端地址
 */
class PcAddressActivity : BaseActivity() {
    /**
     * Stays empty until a successful response fills it; the copy listener treats empty as "not
     * loaded".
     */
    private var pcAddress = ""
    private var websiteAddress = ""

    override fun getContentLayoutId(): Int = R.layout.activity_pc_address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topBar.setTitle("官网及PC网页端")

        findViewById<TextView>(ViewIds.tvCopyPc).setOnClickListener {
            // If tapped before loading, after a failure, or when the server sent no address,
            // nothing is copied and no toast appears.
            if (pcAddress.isNotEmpty()) {
                copyToClipboard("PC端地址", pcAddress)
                Toast.makeText(this, "PC端地址已复制", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<TextView>(ViewIds.tvCopyWebsite).setOnClickListener {
            if (websiteAddress.isNotEmpty()) {
                copyToClipboard("官网地址", websiteAddress)
                Toast.makeText(this, "官网地址已复制", Toast.LENGTH_SHORT).show()
            }
        }

        loadPcAddress()
    }

    private fun loadPcAddress() {
        // Each showProgress here is matched by a hideProgress in both onResponse and onFailure, so
        // the indicator is dismissed on every outcome.
        showProgress()
        val api = Net.create(LanmaApiService::class.java)
        api.getPcAddressConfig().enqueue(object : Callback<BaseResult<PcAddressBean>> {
            override fun onResponse(call: Call<BaseResult<PcAddressBean>>, response: Response<BaseResult<PcAddressBean>>) {
                hideProgress()
                // A non-2xx status or an empty body shows the failure toast. A successful body
                // with null data changes nothing and shows no message.
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    val data = result.data
                    if (data != null) {
                        // A null address becomes "", which also disables the matching copy button.
                        pcAddress = data.pcAddress ?: ""
                        websiteAddress = data.websiteAddress ?: ""
                        findViewById<TextView>(ViewIds.tvPcAddressValue).text = pcAddress
                        findViewById<TextView>(ViewIds.tvWebsiteAddressValue).text = websiteAddress
                    }
                } else {
                    Toast.makeText(this@PcAddressActivity, "获取地址失败", Toast.LENGTH_SHORT).show()
                }
            }

            // Reached on network errors or exceptions; HTTP error codes go to onResponse instead.
            override fun onFailure(call: Call<BaseResult<PcAddressBean>>, t: Throwable) {
                hideProgress()
                Toast.makeText(this@PcAddressActivity, "获取地址失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun copyToClipboard(label: String, text: String) {
        // The label only describes the clip; the text is what gets pasted.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }

    companion object {
        private const val TAG = "PcAddressActivity"
    }
}
