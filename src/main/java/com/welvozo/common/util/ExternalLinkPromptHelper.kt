/*
 * Holds the server's prompt settings in one cached field and routes each link either straight to a
 * viewer or through a confirm dialog. openUrl normalises the link, reads the cached settings once,
 * requests them again while they are still missing, and checks the host against the whitelist. The
 * dialog's confirm button runs a self-posting countdown before it enables, and both paths end in
 * open, which starts an ACTION_VIEW intent.
 */
package com.welvozo.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.welvozo.common.R
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.component.bean.ExternalLinkPromptConfig
import com.welvozo.common.component.dialog.CustomDialog
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.NetCode
import com.welvozo.common.util.net.api.CoreNetApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Opens links from chat text and QR codes. A host on the server's whitelist (or a subdomain of
 * one) opens at once; any other first shows the server's prompt with the domain, and its confirm
 * button waits popupDisplayTime seconds.
 */
object ExternalLinkPromptHelper {

    /**
     * Written on Retrofit's callback thread and read on the UI thread; volatile makes the new
     * value visible there. It stays null until a successful answer arrives.
     */
    @Volatile
    private var config: ExternalLinkPromptConfig? = null

    /**
     * Fetches the prompt settings; until they arrive every link gets the default prompt.
     */
    @JvmStatic
    fun preloadConfig() {
        Net.create(CoreNetApi::class.java).getExternalLinkPromptConfig()
            .enqueue(object : Callback<BaseResult<ExternalLinkPromptConfig>> {
                override fun onResponse(
                    call: Call<BaseResult<ExternalLinkPromptConfig>>,
                    response: Response<BaseResult<ExternalLinkPromptConfig>>
                ) {
                    val body = response.body()
                    // A failed HTTP status or any other result code keeps the previous settings.
                    if (response.isSuccessful && body?.code == NetCode.ERROR_CODE_OK) {
                        config = body.data
                    }
                }

                // A failure is dropped; the next openUrl still sees null and asks again.
                override fun onFailure(call: Call<BaseResult<ExternalLinkPromptConfig>>, t: Throwable) {
                }
            })
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        // A link written without a scheme, such as "example.com/a", opens as https.
        val uri = Uri.parse(if (url.contains("://")) url else "https://$url")
        // Lowercased so the whitelist test ignores case. A link with no host gives an empty
        // string, which is never whitelisted and makes the dialog show the whole link.
        val host = uri.host.orEmpty().lowercase()
        // One read, so the whitelist test and the dialog use the same settings even if a fetch
        // lands in between.
        val current = config
        if (current == null) {
            preloadConfig()
        }
        if (isWhitelisted(host, current?.domainWhitelist)) {
            open(context, uri)
        } else {
            showPrompt(context, uri, host, current)
        }
    }

    /**
     * With an entry of " Example.com ", hosts example.com and m.example.com pass, while
     * badexample.com fails because a match needs the leading dot.
     */
    private fun isWhitelisted(host: String, whitelist: List<String>?): Boolean {
        if (host.isEmpty()) return false
        return whitelist.orEmpty().any {
            val domain = it.trim().lowercase()
            domain.isNotEmpty() && (host == domain || host.endsWith(".$domain"))
        }
    }

    private fun showPrompt(context: Context, uri: Uri, host: String, current: ExternalLinkPromptConfig?) {
        val dialog = CustomDialog.Builder(context)
            .setContentView(R.layout.dialog_external_link_prompt)
            .setWidth(ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(60f))
            .build()
        val view = dialog.contentView
        view.findViewById<TextView>(R.id.tv_prompt_message).text =
            current?.prompt?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.external_link_prompt_default_message)
        view.findViewById<TextView>(R.id.tv_domain_value).text = host.ifEmpty { uri.toString() }
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        val confirm = view.findViewById<TextView>(R.id.btn_confirm)
        confirm.setOnClickListener {
            dialog.dismiss()
            open(context, uri)
        }
        // Without settings the wait is 0, so confirm is enabled at once.
        countDown(confirm, current?.popupDisplayTime ?: 0)
        dialog.show()
    }

    /**
     * The confirm button stays disabled, and shows the seconds left, until the count reaches 0.
     */
    private fun countDown(confirm: TextView, seconds: Int) {
        // Starting at 3, the button shows 3, 2 and 1 a second apart and is enabled at 0.
        val waiting = seconds > 0
        confirm.isEnabled = !waiting
        confirm.alpha = if (waiting) 0.5f else 1f
        if (!waiting) {
            confirm.setText(R.string.external_link_prompt_confirm)
            return
        }
        confirm.text = confirm.context.getString(R.string.external_link_prompt_confirm_countdown, seconds)
        confirm.postDelayed({ countDown(confirm, seconds - 1) }, 1000)
    }

    private fun open(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.toastShortMessage("无法打开该链接")
        }
    }
}
