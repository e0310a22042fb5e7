/*
 * A process-wide map that stores copies of search result lists under random UUID keys, so that a
 * list can be passed around by id and read back with get.
 */
package com.tencent.qcloud.tuikit.tuisearch;

import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SearchResultCache {

    private static final Map<String, ArrayList<SearchDataBean>> CACHE = new ConcurrentHashMap<>();
    private static final int MAX_CACHE_SIZE = 8;

    private SearchResultCache() {
    }

    public static ArrayList<SearchDataBean> get(String resultId) {
        if (resultId == null || resultId.length() == 0) {
            return null;
        }
        return CACHE.get(resultId);
    }

    public static String put(List<SearchDataBean> data) {
        // Eviction clears everything at once: when eight entries are held, the next put empties
        // the map first, so older ids then return null from get.
        if (CACHE.size() >= MAX_CACHE_SIZE) {
            CACHE.clear();
        }
        String resultId = UUID.randomUUID().toString();
        // A null list is stored as an empty list, since ConcurrentHashMap rejects null values.
        CACHE.put(resultId, data == null ? new ArrayList<>() : new ArrayList<>(data));
        return resultId;
    }
}
