/*
 * Downloads a prohibited-word configuration while the user holds a business token, keeps the raw
 * JSON in memory and in shared preferences, and checks outgoing chat text against it. init loads
 * the stored payload and registers for login-state events. Polling starts from init or
 * onBusinessLoginReady: it requests at once, then reposts one runnable on the main handler every
 * ten minutes until logout, a missing token or a login-state event stops it. matchOutgoingText
 * returns the first word hit in rule order, and shouldShowHint keeps per-conversation, per-rule
 * counters in the same preferences to decide whether the hint shows.
 */
package com.welvozo.common.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.welvozo.common.component.bean.BaseResult
import com.welvozo.common.util.net.Net
import com.welvozo.common.util.net.api.CoreNetApi
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ITUINotification so TUICore can deliver the login-state events registered in init.
 */
object ProhibitedWordManager : ITUINotification {

    private const val TAG = "ProhibitedWordManager"
    private const val DEBUG_TAG = "PW_DEBUG"
    /**
     * Ten minutes, which is 600,000 ms between the end of one config request and the start of the
     * next.
     */
    private const val POLL_INTERVAL_MS = 10 * 60 * 1000L
    private const val MAX_BODY_LOG_LENGTH = 2000

    private const val PREF_NAME = "prohibited_word_pref"
    private const val KEY_RAW_PAYLOAD = "raw_payload"
    private const val KEY_LAST_FETCH_AT = "last_fetch_at"
    /**
     * Each rule's state uses three keys built from this prefix, with the suffixes _window_start,
     * _hit_count and _last_hint_at.
     */
    private const val KEY_RULE_STATE_PREFIX = "rule_state_"

    const val SUGGESTED_FILTER_FIELD = "word"

    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * These flags are volatile so that a read on any thread sees the latest write, whether it
     * comes from the main handler or from a network callback.
     */
    @Volatile
    private var initialized = false

    @Volatile
    private var pollingStarted = false

    /**
     * Blocks overlapping config requests. It is cleared when a response or failure arrives, and
     * also by stopPolling.
     */
    @Volatile
    private var requesting = false

    @Volatile
    private var cachedRawPayload: String? = null

    /**
     * Derived from cachedRawPayload; saveRawPayload and onUserLogout keep the two in step.
     */
    @Volatile
    private var parsedPayload: ProhibitedWordPayload? = null

    @Volatile
    private var appContext: Context? = null

    /**
     * A single instance, so that removeCallbacks can cancel exactly the pending poll.
     */
    private val pollRunnable = Runnable {
        requestConfig(reason = "scheduled")
    }

    fun init(context: Context) {
        // Double-checked locking: the fast path skips the lock, and the second check inside it
        // stops two threads from both registering events.
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            appContext = context.applicationContext
            cachedRawPayload = prefs().getString(KEY_RAW_PAYLOAD, null)
            parsedPayload = parsePayload(cachedRawPayload)
            registerLoginEvents()
            initialized = true
        }
        Log.i(
            TAG,
            "init: done, hasCache=${!cachedRawPayload.isNullOrEmpty()}, filterField=$SUGGESTED_FILTER_FIELD"
        )
        Log.i(
            DEBUG_TAG,
            "PW_INIT hasCache=${!cachedRawPayload.isNullOrEmpty()} hasBusinessLogin=${hasBusinessLogin()}"
        )

        // Without a token, nothing polls until onBusinessLoginReady is called.
        if (hasBusinessLogin()) {
            startPolling(triggerImmediately = true, reason = "init_business_logged_in")
        }
    }

    fun getRawPayload(): String? {
        return cachedRawPayload
    }

    fun getSuggestedFilterField(): String {
        return SUGGESTED_FILTER_FIELD
    }

    /**
     * Calling this again restarts the schedule. If a request is still in flight, the new one is
     * skipped as a duplicate, and the in-flight callback schedules the next poll.
     */
    fun onBusinessLoginReady(reason: String = "business_login_ready") {
        if (!initialized) {
            Log.w(DEBUG_TAG, "PW_READY skip_not_initialized reason=$reason")
            return
        }
        Log.i(DEBUG_TAG, "PW_READY reason=$reason")
        startPolling(triggerImmediately = true, reason = reason)
    }

    /**
     * Clears the payload and the fetch time, but leaves the rule_state_ counters in preferences.
     */
    fun onUserLogout(reason: String = "user_logout") {
        if (!initialized) return
        stopPolling(reason)
        Log.i(DEBUG_TAG, "PW_LOGOUT reason=$reason")
        cachedRawPayload = null
        parsedPayload = null
        prefs().edit()
            .remove(KEY_RAW_PAYLOAD)
            .remove(KEY_LAST_FETCH_AT)
            .apply()
    }

    /**
     * Returns null when the id or text is blank, when no payload parses, or when the chat type has
     * no rules.
     */
    fun matchOutgoingText(conversationId: String?, isGroupChat: Boolean, text: String?): ProhibitedHitResult? {
        if (conversationId.isNullOrBlank() || text.isNullOrBlank()) return null
        // If an earlier parse gave null, this parses the raw cache again and keeps any result.
        val payload = parsedPayload ?: parsePayload(cachedRawPayload)?.also { parsedPayload = it } ?: return null
        val rules = if (isGroupChat) {
            payload.data?.groupChat.orEmpty()
        } else {
            payload.data?.singleChat.orEmpty()
        }
        if (rules.isEmpty()) return null

        // Rules run in ascending sort order, with a missing sort last, and a rule with null words
        // is skipped. Matching is a case-insensitive substring test, so the word "abc" hits
        // "xABCy". Only the first hit is returned.
        rules.sortedBy { it.sort ?: Int.MAX_VALUE }.forEach { rule ->
            val matchedWord = (rule.words ?: return@forEach).firstOrNull { word ->
                !word.isNullOrBlank() && text.contains(word, ignoreCase = true)
            }
            if (matchedWord != null) {
                // Each matched send counts as one hit in the rule's counters, whether or not the
                // hint ends up shown.
                val showHint = shouldShowHint(conversationId, isGroupChat, rule)
                Log.i(
                    DEBUG_TAG,
                    "PW_MATCH isGroup=$isGroupChat conversationId=$conversationId matchedWord=$matchedWord showHint=$showHint"
                )
                // the last argument is groupShowTime (minutes) converted to seconds
                return ProhibitedHitResult(
                    matchedWord,
                    rule.hint.orEmpty(),
                    rule.senderHint.orEmpty(),
                    showHint,
                    if (showHint) {
                        (rule.groupShowTime ?: 0).coerceAtLeast(0) * 60L
                    } else {
                        // For groupShowTime 5 the result carries 300; a hidden hint always carries
                        // 0.
                        0L
                    }
                )
            }
        }
        return null
    }

    /**
     * chatType is 2 for group and 1 for single. Without a token the call returns quietly. The
     * response is only logged, and a failure is ignored.
     */
    fun reportBlockedMessage(content: String?, isGroupChat: Boolean, toUserId: String?) {
        if (content.isNullOrBlank() || toUserId.isNullOrBlank()) {
            Log.w(DEBUG_TAG, "PW_REPORT_SKIP invalid_params isGroup=$isGroupChat")
            return
        }
        if (!hasBusinessLogin()) {
            return
        }
        val request = hashMapOf(
            "content" to content,
            "chatType" to if (isGroupChat) 2 else 1,
            "toUserId" to toUserId
        )
        Log.i(
            DEBUG_TAG,
            "PW_REPORT_REQ chatType=${request["chatType"]} toUserId=$toUserId contentLength=${content.length}"
        )

        Net.create(CoreNetApi::class.java)
            .reportProhibitedWordLog(request)
            .enqueue(object : Callback<BaseResult<Any>> {
                override fun onResponse(call: Call<BaseResult<Any>>, response: Response<BaseResult<Any>>) {
                    val body = response.body()
                    Log.i(
                        DEBUG_TAG,
                        "PW_REPORT_RESP httpCode=${response.code()} success=${response.isSuccessful} bizCode=${body?.code} bizSuccess=${body?.success}"
                    )
                }

                override fun onFailure(call: Call<BaseResult<Any>>, t: Throwable) {
                }
            })
    }

    /**
     * Only these three subkeys act here. They stop polling but keep the cached payload, unlike
     * onUserLogout.
     */
    override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String, Any>?) {
        if (!TextUtils.equals(key, "eventLoginStateChanged")) {
            return
        }
        when (subKey) {
            "eventSubKeyUserSigExpired",
            "eventSubKeyUserLogoutSuccess",
            "eventSubKeyUserKickedOffline" -> {
                stopPolling(reason = "login_state_changed:$subKey")
            }
        }
    }

    /**
     * The subkeys registered here are the same three that onNotifyEvent handles.
     */
    private fun registerLoginEvents() {
        TUICore.registerEvent(
            "eventLoginStateChanged",
            "eventSubKeyUserLogoutSuccess",
            this
        )
        TUICore.registerEvent(
            "eventLoginStateChanged",
            "eventSubKeyUserKickedOffline",
            this
        )
        TUICore.registerEvent(
            "eventLoginStateChanged",
            "eventSubKeyUserSigExpired",
            this
        )
    }

    private fun hasBusinessLogin(): Boolean {
        // A non-empty "userToken" in AppSPUtils is the only login check used here.
        return !AppSPUtils.getInstance().getString("userToken").isNullOrEmpty()
    }

    /**
     * The flag is set before requestConfig because requestConfig returns early while it is false.
     * removeCallbacks drops any queued poll so that only one stays pending.
     */
    private fun startPolling(triggerImmediately: Boolean, reason: String) {
        pollingStarted = true
        mainHandler.removeCallbacks(pollRunnable)
        Log.i(TAG, "startPolling: immediate=$triggerImmediately, reason=$reason")
        Log.i(DEBUG_TAG, "PW_START immediate=$triggerImmediately reason=$reason")
        if (triggerImmediately) {
            requestConfig(reason)
        } else {
            scheduleNext()
        }
    }

    /**
     * Clearing requesting means a restart need not wait for a call already in flight. When that
     * call's callback later runs scheduleNext, it posts nothing unless polling has been started
     * again.
     */
    private fun stopPolling(reason: String) {
        Log.i(TAG, "stopPolling: reason=$reason")
        pollingStarted = false
        requesting = false
        mainHandler.removeCallbacks(pollRunnable)
    }

    /**
     * Removing before posting keeps at most one poll queued.
     */
    private fun scheduleNext() {
        if (!pollingStarted) return
        mainHandler.removeCallbacks(pollRunnable)
        mainHandler.postDelayed(pollRunnable, POLL_INTERVAL_MS)
    }

    /**
     * The checks run in order: polling stopped, then token missing (which also stops polling),
     * then a request already in flight.
     */
    private fun requestConfig(reason: String) {
        if (!pollingStarted) {
            Log.i(DEBUG_TAG, "PW_SKIP polling_stopped reason=$reason")
            return
        }
        if (!hasBusinessLogin()) {
            Log.i(DEBUG_TAG, "PW_SKIP token_missing reason=$reason")
            stopPolling(reason = "request_without_business_login")
            return
        }
        if (requesting) {
            Log.i(TAG, "requestConfig: skip duplicate request, reason=$reason")
            Log.i(DEBUG_TAG, "PW_SKIP duplicate reason=$reason")
            return
        }

        requesting = true
        Log.i(TAG, "requestConfig: reason=$reason, path=/system/config/app/prohibited/word")
        Log.i(DEBUG_TAG, "PW_REQ reason=$reason path=/system/config/app/prohibited/word")

        Net.create(CoreNetApi::class.java)
            .getAppProhibitedWordConfig()
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // string() consumes the body stream, so it is read once into body and reused
                    // below.
                    try {
                        val body = response.body()?.string()
                        Log.i(
                            TAG,
                            "requestConfig: response success=${response.isSuccessful}, code=${response.code()}, hasBody=${!body.isNullOrEmpty()}"
                        )
                        Log.i(
                            DEBUG_TAG,
                            "PW_RESP success=${response.isSuccessful} code=${response.code()} hasBody=${!body.isNullOrEmpty()}"
                        )

                        if (!body.isNullOrEmpty()) {
                            // Bodies longer than 2000 characters are cut for the log only; the
                            // full body is what gets saved.
                            val logBody = if (body.length > MAX_BODY_LOG_LENGTH) {
                                body.substring(0, MAX_BODY_LOG_LENGTH) + "...(truncated)"
                            } else {
                                body
                            }
                            Log.i(DEBUG_TAG, "PW_BODY $logBody")
                        }

                        // Error or empty responses keep the previous payload.
                        if (response.isSuccessful && !body.isNullOrEmpty()) {
                            saveRawPayload(body)
                        }
                    } catch (e: Exception) {
                        // ignored; the next scheduled poll retries
                    } finally {
                        // Runs on success and on exceptions, so a bad body does not end the
                        // polling loop.
                        requesting = false
                        scheduleNext()
                    }
                }

                // A network failure also clears the flag and schedules the next poll.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    requesting = false
                    scheduleNext()
                }
            })
    }

    /**
     * The raw text is stored even when parsing fails. In that case parsedPayload is null, and
     * matchOutgoingText's re-parse also yields null.
     */
    private fun saveRawPayload(rawPayload: String) {
        cachedRawPayload = rawPayload
        parsedPayload = parsePayload(rawPayload)
        prefs().edit()
            .putString(KEY_RAW_PAYLOAD, rawPayload)
            .putLong(KEY_LAST_FETCH_AT, System.currentTimeMillis())
            .apply()
        Log.i(TAG, "saveRawPayload: size=${rawPayload.length}")
    }

    private fun parsePayload(rawPayload: String?): ProhibitedWordPayload? {
        // Blank or malformed JSON gives null instead of throwing.
        if (rawPayload.isNullOrBlank()) return null
        return runCatching { gson.fromJson(rawPayload, ProhibitedWordPayload::class.java) }.getOrNull()
    }

    /**
     * Returns false without touching counters when the hint is blank or groupShowTime is 0 or
     * less. day sets the counting window in days (default 1), time sets a cooldown in hours, and
     * count sets the number of hits needed. Example with count 3, day 1, time 2: the first two
     * hits return false and the third, within a day, returns true. A further third hit inside two
     * hours is refused, and its counter keeps growing so that the next hit after the cooldown
     * shows.
     */
    private fun shouldShowHint(
        conversationId: String,
        isGroupChat: Boolean,
        rule: ProhibitedWordRule
    ): Boolean {
        val hint = rule.hint.orEmpty()
        if (hint.isBlank()) return false
        val groupShowTime = rule.groupShowTime ?: 0
        if (groupShowTime <= 0) return false

        val ruleKey = buildRuleKey(conversationId, isGroupChat, rule)
        val now = System.currentTimeMillis()
        val windowMillis = (rule.day ?: 1).coerceAtLeast(1) * 24L * 60L * 60L * 1000L
        val cooldownMillis = (rule.time ?: 0).coerceAtLeast(0) * 60L * 60L * 1000L
        val triggerCount = (rule.count ?: 1).coerceAtLeast(1)
        val pref = prefs()

        var windowStart = pref.getLong("${ruleKey}_window_start", 0L)
        var count = pref.getInt("${ruleKey}_hit_count", 0)
        val lastHintAt = pref.getLong("${ruleKey}_last_hint_at", 0L)

        // A new window starts when none is stored or the old one has run for at least
        // windowMillis, and its hit count resets.
        if (windowStart == 0L || now - windowStart >= windowMillis) {
            windowStart = now
            count = 0
        }

        count += 1
        var canShow = count >= triggerCount
        if (canShow && cooldownMillis > 0L && lastHintAt > 0L && now - lastHintAt < cooldownMillis) {
            canShow = false
        }

        val editor = pref.edit()
        // After a hint shows, the window restarts at now with zero hits, and the show time is
        // recorded for the cooldown.
        if (canShow) {
            editor.putLong("${ruleKey}_window_start", now)
            editor.putInt("${ruleKey}_hit_count", 0)
            editor.putLong("${ruleKey}_last_hint_at", now)
        } else {
            editor.putLong("${ruleKey}_window_start", windowStart)
            editor.putInt("${ruleKey}_hit_count", count)
        }
        editor.apply()
        return canShow
    }

    /**
     * The key comes from the rule's contents, so a rule whose sort, hints or words change starts
     * with fresh counters. Two rules whose joined text has the same hashCode share counters.
     */
    private fun buildRuleKey(conversationId: String, isGroupChat: Boolean, rule: ProhibitedWordRule): String {
        val chatType = if (isGroupChat) "group" else "single"
        val source = listOf(
            rule.sort ?: 0,
            rule.hint.orEmpty(),
            rule.senderHint.orEmpty(),
            rule.words.orEmpty().joinToString(",")
        ).joinToString("|")
        return KEY_RULE_STATE_PREFIX + chatType + "_" + conversationId + "_" + source.hashCode()
    }

    /**
     * Throws IllegalArgumentException until init has set the application context.
     */
    private fun prefs(): SharedPreferences = appContext?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        ?: throw IllegalArgumentException("ProhibitedWordManager is not initialized")
}
