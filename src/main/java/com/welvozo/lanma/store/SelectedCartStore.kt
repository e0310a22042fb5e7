/*
 * Keeps the set of selected cart item ids per user in shared preferences as a JSON string list.
 * Each operation reloads the set from storage, changes it and writes it back, so no copy is held
 * in memory between calls.
 */
package com.welvozo.lanma.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvozo.common.util.AppSPUtils
import com.welvozo.common.util.UserManager

object SelectedCartStore {

    private val gson = Gson()
    private val listType = object : TypeToken<List<String>>() {}.type

    fun storageKey(): String {
        // Users without an id share the "guest" key, so their selections persist separately from
        // signed-in users.
        val userId = UserManager.getUserId().orEmpty().ifEmpty { "guest" }
        return "mall_cart_selected_ids_$userId"
    }

    fun loadIds(): MutableSet<String> {
        val raw = AppSPUtils.getInstance().getString(storageKey(), "")
        if (raw.isEmpty()) return mutableSetOf()

        // Malformed or null JSON yields an empty set instead of an exception, and empty ids are
        // dropped.
        return runCatching {
            gson.fromJson<List<String>?>(raw, listType)
                ?.filter { it.isNotEmpty() }
                ?.toMutableSet()
                ?: mutableSetOf()
        }.getOrDefault(mutableSetOf())
    }

    fun saveIds(ids: Set<String>) {
        AppSPUtils.getInstance().put(
            storageKey(),
            gson.toJson(ids.toList()),
            true
        )
    }

    /**
     * Drops selections no longer in the cart, saves the result and returns it, e.g. stored {a,b}
     * with valid {b,c} becomes {b}.
     */
    fun retainIds(validIds: Set<String>): Set<String> {
        val selectedIds = loadIds().apply {
            retainAll(validIds)
        }
        saveIds(selectedIds)
        return selectedIds
    }

    fun removeIds(ids: Collection<String>) {
        if (ids.isEmpty()) return
        val selectedIds = loadIds().apply {
            removeAll(ids.toSet())
        }
        saveIds(selectedIds)
    }
}
