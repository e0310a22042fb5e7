/*
 * Wraps one SharedPreferences file per name, kept in the companion's map so each name yields a
 * single object. The sp getter asks ServiceInitializer's application context for the file on every
 * access, and every write goes through save, which opens an editor, runs the given edits on it and
 * then commits or applies them.
 */
package com.welvozo.common.util

import android.content.Context
import android.content.SharedPreferences
import com.tencent.qcloud.tuicore.ServiceInitializer

/**
 * The app's SharedPreferences, one instance a file. put writes asynchronously unless isCommit;
 * a missing key reads as the default ("", -1, -1f or false when none is given).
 */
class AppSPUtils private constructor(private val spName: String, private val mode: Int) {

    private val sp: SharedPreferences
        get() = ServiceInitializer.getAppContext().getSharedPreferences(spName, mode)

    fun put(key: String, value: String?, isCommit: Boolean = false) = save(isCommit) { putString(key, value) }

    fun put(key: String, value: Int, isCommit: Boolean = false) = save(isCommit) { putInt(key, value) }

    fun put(key: String, value: Float, isCommit: Boolean = false) = save(isCommit) { putFloat(key, value) }

    fun put(key: String, value: Boolean, isCommit: Boolean = false) = save(isCommit) { putBoolean(key, value) }

    fun getString(key: String, defaultValue: String = ""): String = sp.getString(key, defaultValue) ?: defaultValue

    fun getInt(key: String, defaultValue: Int = -1): Int = sp.getInt(key, defaultValue)

    fun getFloat(key: String, defaultValue: Float = -1f): Float = sp.getFloat(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sp.getBoolean(key, defaultValue)

    fun remove(key: String, isCommit: Boolean = false) = save(isCommit) { remove(key) }

    fun clear(isCommit: Boolean = false) = save(isCommit) { clear() }

    /**
     * commit writes to disk before returning and its result is dropped; apply updates memory at
     * once and writes in the background.
     */
    private fun save(isCommit: Boolean, block: SharedPreferences.Editor.() -> Unit) {
        val editor = sp.edit()
        editor.block()
        if (isCommit) editor.commit() else editor.apply()
    }

    companion object {
        private const val DEFAULT_SP_NAME = "app_sp"
        private val instances = HashMap<String, AppSPUtils>()

        @JvmStatic
        fun getInstance(): AppSPUtils = getInstance(DEFAULT_SP_NAME, Context.MODE_PRIVATE)

        /**
         * Synchronized keeps concurrent first calls off the HashMap together. The key is only the
         * name, so a later call with that name and another mode gets the first instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(spName: String, mode: Int): AppSPUtils =
            instances.getOrPut(spName) { AppSPUtils(spName, mode) }
    }
}
