/*
 * Converts between Gson JSON and List<String>. serialize writes each string into a JSON array, and
 * deserialize accepts an array, a single primitive or null, always returning a new list.
 */
package com.welvozo.lanma.bean

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * List<String> 的 Gson 适配器：数组、null 或单个字符串统一转为列表。
 */
class StringListJsonAdapter : JsonDeserializer<List<String>>, JsonSerializer<List<String>> {

    override fun serialize(
        src: List<String>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null list becomes JSON null, and deserializing that null gives back an empty list
        // rather than null.
        if (src == null) return JsonNull.INSTANCE
        val array = JsonArray()
        for (value in src) {
            array.add(value)
        }
        return array
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<String> {
        val list = mutableListOf<String>()
        if (json == null || json is JsonNull || json.isJsonNull) return list

        if (json.isJsonArray) {
            for (elem in json.asJsonArray) {
                // Null elements are skipped and others go through asString, so ["a", null, 3]
                // gives ["a", "3"].
                if (!elem.isJsonNull) {
                    list.add(elem.asString)
                }
            }
        } else if (json.isJsonPrimitive) {
            val value = json.asString
            // An empty string yields an empty list and "x" yields ["x"]; a JSON object matches
            // neither branch and also gives an empty list.
            if (!value.isNullOrEmpty()) {
                list.add(value)
            }
        }
        return list
    }
}
