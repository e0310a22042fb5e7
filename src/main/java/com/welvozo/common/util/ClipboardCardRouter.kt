/*
 * Turns a friend or group card command found in the clipboard into an opened card once the IM SDK
 * has a logged-in user. captureFromClipboard reads the first clip item and parses it with
 * parseCommand. It stores the normalized command and any invite code in AppSPUtils under separate
 * keys, then clears the clipboard. consumePending later re-reads the stored command and polls on
 * the main thread until V2TIMManager reports a login user, then opens the card through QRCodeUtil
 * and deletes the command. The invite code is left in storage until consumePendingInviteCode
 * removes it.
 */
package com.welvozo.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.tencent.imsdk.v2.V2TIMManager

object ClipboardCardRouter {
    private const val TAG = "ClipboardCardRouter"

    private const val PREFIX_ADD_FRIEND = "addFriend"
    private const val PREFIX_ADD_GROUP = "addGroup"
    /**
     * Checked alongside PREFIX_ADD_GROUP so both spellings yield a GROUP card; neither string is a
     * prefix of the other, so the order of the two checks does not change the result.
     */
    private const val PREFIX_ADD_GROUP_LEGACY = "addGrop"
    private const val KEY_PENDING_CARD_COMMAND = "pending_clipboard_card_command"
    private const val KEY_PENDING_INVITE_CODE = "pending_clipboard_invite_code"
    private const val ADD_SOURCE_SHARE = "AddSource_Type_share"
    /**
     * Together with MAX_IM_WAIT_COUNT this gives about 60 retries one second apart, roughly one
     * minute of waiting for the IM login before giving up.
     */
    private const val RETRY_DELAY_MS = 1000L
    private const val MAX_IM_WAIT_COUNT = 60

    enum class PendingCardType {
        FRIEND,
        GROUP,
    }

    data class PendingCard(
        val type: PendingCardType,
        val id: String,
        val command: String,
        val inviteCode: String?,
    )

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set while a delayed retry is queued, so a fresh call with retryCount 0 returns at once
     * instead of starting a second polling chain; cleared on every path that stops polling.
     */
    @Volatile
    private var waitingForImLogin = false

    /**
     * Matches invcode, with or without '=', at the start of the text or right after '&', and
     * captures up to the next '&' or whitespace; for "addGroup g1&invcode=AB_9" group 1 is "AB_9".
     */
    private val INVITE_CODE_REGEX = Regex("(?:^|&)invcode=?([^&\\s]+)")

    /**
     * 读取剪贴板中的名片口令并暂存，待 IM 登录后由 consumePending 打开。
     */
    fun captureFromClipboard(context: Context, source: String = "unknown") {
        qqLog("$TAG: captureFromClipboard[$source] enter")

        if (!hasAcceptedPrivacyAgreement(source)) {
            qqLog("$TAG: captureFromClipboard[$source] skipped, privacy agreement not accepted")
            return
        }

        val raw = readPrimaryText(context, source)
        if (raw == null) {
            qqLog("$TAG: captureFromClipboard[$source] clipboard text is null")
            return
        }

        val text = raw.trim()
        if (text.isEmpty()) {
            qqLog("$TAG: captureFromClipboard[$source] clipboard text is empty")
            return
        }

        val parsed = parseCommand(text) ?: run {
            qqLog("$TAG: captureFromClipboard[$source] ignored, len=${text.length}")
            return
        }

        // 先保存，再清空剪贴板。
        val sp = AppSPUtils.getInstance()
        // Only prefix plus id is stored here, so the invite code is not part of the saved command
        // and survives only under its own key.
        sp.put(KEY_PENDING_CARD_COMMAND, parsed.command, true)

        if (!parsed.inviteCode.isNullOrEmpty()) {
            sp.put(KEY_PENDING_INVITE_CODE, parsed.inviteCode, true)
        }

        // Clearing comes after the save, so a command leaves the clipboard only once it is stored,
        // and the next capture will not pick it up again.
        clearClipboard(context)

        qqLog("$TAG: captureFromClipboard[$source] saved=${parsed.command}, type=${parsed.type}, id=${parsed.id}, hasInvCode=${!parsed.inviteCode.isNullOrEmpty()}")
    }

    fun consumePending(context: Context, source: String = "unknown") {
        // The context is held by delayed retries for up to about a minute, so the application
        // context is used, falling back to the given one when it is null.
        consumePending(context.applicationContext ?: context, source, 0)
    }

    /** The stored invite code, left in place; "" when nothing is stored. */
    fun peekPendingInviteCode(): String = AppSPUtils.getInstance().getString(KEY_PENDING_INVITE_CODE, "").trim()

    /**
     * Reads and then removes, so a code is handed out once; when nothing is stored, storage is
     * untouched and "" is returned.
     */
    fun consumePendingInviteCode(): String {
        val raw = peekPendingInviteCode()
        if (raw.isNotEmpty()) {
            AppSPUtils.getInstance().remove(KEY_PENDING_INVITE_CODE, true)
        }
        return raw
    }

    /**
     * Callers start at retryCount 0 and each delayed retry adds one. Re-parsing a stored command
     * such as "addFriendabc_1" gives inviteCode null, since the code was never saved inside it.
     */
    private fun consumePending(context: Context, source: String, retryCount: Int) {
        val sp = AppSPUtils.getInstance()
        val raw = sp.getString(KEY_PENDING_CARD_COMMAND, "").trim()
        if (raw.isEmpty()) {
            waitingForImLogin = false
            qqLog("$TAG: consumePending[$source] no pending command")
            return
        }

        val parsed = parseCommand(raw)
        if (parsed == null) {
            // A stored command that no longer parses is deleted rather than retried.
            sp.remove(KEY_PENDING_CARD_COMMAND, true)
            waitingForImLogin = false
            qqLog("$TAG: consumePending[$source] invalid pending command removed, raw=${forLog(raw)}")
            return
        }

        val accountName = V2TIMManager.getInstance().loginUser
        if (accountName.isNullOrEmpty()) {
            // On timeout the command stays stored, so a later consumePending call can still open
            // it.
            if (retryCount >= MAX_IM_WAIT_COUNT) {
                waitingForImLogin = false
                qqLog("$TAG: consumePending[$source] IM login wait timeout, keep pending command=${parsed.command}")
                return
            }

            if (waitingForImLogin && retryCount == 0) {
                qqLog("$TAG: consumePending[$source] already waiting for IM login")
                return
            }

            // Logs on the first try and then on every fifth retry (5, 10, 15 …) to keep the log
            // short.
            if (retryCount == 0 || retryCount % 5 == 0) {
                qqLog("$TAG: consumePending[$source] wait IM login, retry=$retryCount, command=${parsed.command}")
            }

            waitingForImLogin = true
            mainHandler.postDelayed(
                {
                    consumePending(context, source, retryCount + 1)
                },
                RETRY_DELAY_MS
            )
            return
        }

        waitingForImLogin = false

        qqLog("$TAG: consumePending[$source] opening type=${parsed.type}, id=${parsed.id}, from=${parsed.command}")

        when (parsed.type) {
            PendingCardType.FRIEND -> {
                QRCodeUtil.openFriendCard(
                    mContext = context,
                    userId = parsed.id,
                    addSource = ADD_SOURCE_SHARE,
                )
            }

            PendingCardType.GROUP -> {
                QRCodeUtil.openGroupCard(
                    context,
                    parsed.id,
                    null,
                    ADD_SOURCE_SHARE,
                )
            }
        }

        // Removal happens only after the open call returns; if QRCodeUtil throws, the command
        // stays stored for a later attempt.
        sp.remove(KEY_PENDING_CARD_COMMAND, true)
        qqLog("$TAG: consumePending: opened type=${parsed.type}, id=${parsed.id}")
    }

    /**
     * A missing firstLaunch key defaults to true and counts as not accepted; a failed read is
     * treated the same way, so the clipboard is not read.
     */
    private fun hasAcceptedPrivacyAgreement(source: String): Boolean {
        return try {
            // firstLaunch 为 true 视为尚未同意隐私政策。
            val firstLaunch = AppSPUtils.getInstance().getBoolean("firstLaunch", true)
            !firstLaunch
        } catch (e: Exception) {
            qqLog("$TAG: hasAcceptedPrivacyAgreement[$source] failed", e)
            false
        }
    }

    /**
     * Only the first item of the primary clip is read; coerceToText also turns non-text items into
     * text, and any exception yields null.
     */
    private fun readPrimaryText(
        context: Context,
        source: String,
    ): String? {
        return try {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

            if (manager == null || !manager.hasPrimaryClip()) {
                qqLog("$TAG: readPrimaryText[$source]: clipboard=${manager != null}, hasPrimaryClip=false")
                return null
            }

            val clip = manager.primaryClip
            val item = clip?.getItemAt(0)
            val text = item?.coerceToText(context)?.toString()

            qqLog("$TAG: readPrimaryText[$source]: itemCount=${clip?.itemCount ?: 0}, textLen=${text?.length ?: -1}")

            text
        } catch (e: Exception) {
            qqLog("$TAG: readPrimaryText[$source] failed", e)
            null
        }
    }

    private fun clearClipboard(context: Context) {
        try {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                ?: return

            // clearPrimaryClip exists from API 28 (P); older versions overwrite the clip with an
            // empty plain-text item instead. Failures are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                manager.clearPrimaryClip()
            } else {
                manager.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        } catch (e: Exception) {
            qqLog("$TAG: clear primary clip failed", e)
        }
    }

    private fun parseCommand(text: String): PendingCard? {
        val command = text.trim()
        if (command.isEmpty()) return null

        // Prefixes are tried in turn and the first one that yields a card wins; text matching none
        // gives null.
        parseWithPrefix(command, PREFIX_ADD_FRIEND, PendingCardType.FRIEND)?.let { return it }
        parseWithPrefix(command, PREFIX_ADD_GROUP_LEGACY, PendingCardType.GROUP)?.let { return it }
        parseWithPrefix(command, PREFIX_ADD_GROUP, PendingCardType.GROUP)?.let { return it }

        return null
    }

    private fun parseWithPrefix(
        raw: String,
        prefix: String,
        type: PendingCardType,
    ): PendingCard? {
        if (!raw.startsWith(prefix)) {
            return null
        }

        // Example: "addFriend  abc_1 note&invcode=X1" gives remain "abc_1 note&invcode=X1",
        // cardSegment "abc_1 note", idPart "abc_1", command "addFriendabc_1" and invite code "X1".
        val remain = raw.substring(prefix.length).trimStart()

        // & 之后为附加参数，不参与卡片 ID 解析。
        val cardSegment = remain.substringBefore("&")
        val idPart = cardSegment.split(Regex("\\s+")).firstOrNull().orEmpty()

        if (!isValidCardId(idPart)) {
            qqLog("$TAG: parseWithPrefix: invalid id, prefix=$prefix, id=${forLog(idPart)}, raw=${forLog(raw)}")
            return null
        }

        // The invite code is searched for in the whole raw text, not only after the id.
        val inviteCode = parseInviteCode(raw)

        return PendingCard(
            type = type,
            id = idPart,
            command = "$prefix$idPart",
            inviteCode = inviteCode,
        )
    }

    /**
     * Returns null when nothing matches or when the captured value holds anything other than
     * letters, digits, '_' or '-', so "AB.9" drops the whole code.
     */
    private fun parseInviteCode(raw: String): String? {
        val value = INVITE_CODE_REGEX.find(raw)
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
            .orEmpty()

        return value.takeIf(::isValidInviteCode)
    }

    /**
     * 只做轻量格式校验，不代表邀请码真实有效。
     */
    private fun isValidInviteCode(value: String): Boolean {
        if (value.isBlank()) return false

        return value.all { ch ->
            ch.isLetterOrDigit() || ch == '_' || ch == '-'
        }
    }

    /**
     * Card ids also accept '@' and '#'; isLetterOrDigit is Unicode-aware, so non-ASCII letters and
     * digits pass too.
     */
    private fun isValidCardId(value: String): Boolean {
        if (value.isBlank()) return false

        return value.all { ch ->
            ch.isLetterOrDigit() || ch == '_' || ch == '-' || ch == '@' || ch == '#'
        }
    }

    /**
     * Escapes CR and LF so a value stays on one log line and cuts it to 200 characters; a
     * 250-character value logs its first 200 characters plus "...(len=250)".
     */
    private fun forLog(text: String?): String {
        if (text == null) return "null"
        val oneLine = text.replace("\r", "\\r").replace("\n", "\\n")
        return if (oneLine.length > 200) oneLine.take(200) + "...(len=${oneLine.length})" else oneLine
    }
}
