/*
 * Process-wide singleton keeping at most one sensitive-word notice per group id, each expiring at
 * its creation time plus a display duration in seconds. The whole map is serialized with Gson into
 * one SharedPreferences string on every change and restored in the constructor, where expired
 * entries are dropped. getSensitiveWord also evicts expired or dismissed entries lazily. Listeners
 * are stored per group id, yet every registered listener hears every change, getting the info on
 * add and null on dismiss.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tuicore.TUIConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 敏感词管理器，用于存储和管理敏感词信息
 * 支持 SharedPreferences 持久化存储，加载时自动清理过期数据
 */
public class SensitiveWordManager {

    private static final String TAG = "SensitiveWordManager";

    // 自定义消息类型
    public static final int MSG_TYPE_SENSITIVE_WORD = 100;

    private static final String PREF_NAME = "sensitive_word_pref";
    private static final String KEY_SENSITIVE_DATA = "sensitive_data";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SensitiveWordManager sInstance;

    private final Gson gson = new Gson();

    // 敏感词缓存，key 为 groupId，value 为敏感词信息
    private final HashMap<String, SensitiveWordInfo> mSensitiveWordCache = new HashMap<>();

    // 监听器映射，key 为 groupId
    private final HashMap<String, OnSensitiveWordChangeListener> mListeners = new HashMap<>();

    /**
     * Loading happens in the constructor, so the first getInstance call does the preferences read
     * and JSON parse on the calling thread; if TUIConfig has no app context yet, the cache starts
     * empty and is not reloaded later.
     */
    private SensitiveWordManager() {
        // 从 SharedPreferences 加载历史数据
        loadFromStorage();
    }

    public static SensitiveWordManager getInstance() {
        if (sInstance == null) {
            synchronized (SensitiveWordManager.class) {
                if (sInstance == null) {
                    sInstance = new SensitiveWordManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 从 SharedPreferences 加载敏感词数据
     */
    private void loadFromStorage() {
        // Any read or parse failure is swallowed, leaving the cache as it was, which is empty on
        // the first load.
        try {
            Context context = TUIConfig.getAppContext();
            if (context == null) return;

            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String data = sp.getString(KEY_SENSITIVE_DATA, null);
            if (TextUtils.isEmpty(data)) return;

            // The TypeToken keeps the generic map type, so Gson builds SensitiveWordInfo values
            // rather than plain maps.
            Type type = new TypeToken<HashMap<String, SensitiveWordInfo>>() {}.getType();
            HashMap<String, SensitiveWordInfo> loadedData = gson.fromJson(data, type);
            if (loadedData != null) {
                synchronized (mSensitiveWordCache) {
                    mSensitiveWordCache.clear();
                    mSensitiveWordCache.putAll(loadedData);
                }
                TUIC2CLog.i(TAG, "loadFromStorage: loaded " + loadedData.size() + " items");
                // 加载后立即清理过期数据
                cleanExpiredData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存到 SharedPreferences
     */
    private void saveToStorage() {
        try {
            Context context = TUIConfig.getAppContext();
            if (context == null) return;

            String json;
            // The snapshot is taken under the cache lock so it is consistent; apply() then writes
            // to disk asynchronously.
            synchronized (mSensitiveWordCache) {
                json = gson.toJson(mSensitiveWordCache);
            }
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_SENSITIVE_DATA, json).apply();
        } catch (Exception e) {
        }
    }

    /**
     * 添加或更新敏感词
     *
     * @param groupId  群ID
     * @param text     敏感词文本
     * @param showTime 敏感词显示时间（秒）
     */
    public void addSensitiveWord(String groupId, String text, long showTime) {
        // Empty group id or text is ignored. showTime is in seconds, and zero or a negative value
        // yields an entry that is already invalid.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(text)) return;

        TUIC2CLog.i(TAG, "addSensitiveWord: groupId=" + groupId + ", text=" + text + ", showTime=" + showTime + "s");

        // The new entry replaces any previous one for the group, resetting createTime and clearing
        // dismissed.
        SensitiveWordInfo info = new SensitiveWordInfo(text, showTime);
        synchronized (mSensitiveWordCache) {
            mSensitiveWordCache.put(groupId, info);
        }
        // 持久化
        saveToStorage();
        // 通知监听器
        notifyListeners(groupId, info);
    }

    /**
     * 清理过期的敏感词数据
     */
    public void cleanExpiredData() {
        // Removal goes through the iterator to avoid a ConcurrentModificationException;
        // saveToStorage re-enters the same lock, which Java monitors allow.
        synchronized (mSensitiveWordCache) {
            boolean changed = false;
            Iterator<Map.Entry<String, SensitiveWordInfo>> iterator = mSensitiveWordCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, SensitiveWordInfo> entry = iterator.next();
                SensitiveWordInfo info = entry.getValue();
                if (!info.isValid()) {
                    TUIC2CLog.i(TAG, "cleanExpiredData: removing groupId=" + entry.getKey());
                    iterator.remove();
                    changed = true;
                }
            }
            if (changed) {
                saveToStorage();
            }
        }
    }

    /**
     * 主动关闭某个群的敏感词
     */
    public void dismissSensitiveWord(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;

        TUIC2CLog.i(TAG, "dismissSensitiveWord: groupId=" + groupId);

        // Dismissal keeps the entry but marks it, so isValid turns false and the next
        // getSensitiveWord or cleanExpiredData removes it; an unknown group triggers no save and
        // no notification. Listeners are called while the cache lock is held.
        synchronized (mSensitiveWordCache) {
            SensitiveWordInfo info = mSensitiveWordCache.get(groupId);
            if (info != null) {
                info.dismissed = true;
                saveToStorage();
                // 通知监听器敏感词已关闭
                notifyListeners(groupId, null);
            }
        }
    }

    /**
     * 获取当前群的敏感词信息
     *
     * @param groupId 群ID
     * @return 敏感词信息，如果不存在返回 null
     */
    public SensitiveWordInfo getSensitiveWord(String groupId) {
        // Returns only valid entries; an expired or dismissed one is removed and persisted on the
        // way, so this getter can write storage.
        if (TextUtils.isEmpty(groupId)) return null;
        synchronized (mSensitiveWordCache) {
            SensitiveWordInfo info = mSensitiveWordCache.get(groupId);
            if (info != null && info.isValid()) {
                return info;
            }
            // 如果已过期，清理并返回 null
            if (info != null) {
                mSensitiveWordCache.remove(groupId);
                saveToStorage();
            }
            return null;
        }
    }

    /**
     * 注册敏感词变化监听器
     */
    public void registerListener(String groupId, OnSensitiveWordChangeListener listener) {
        // One listener per group id; registering again for the same group replaces the earlier
        // one.
        if (listener == null || TextUtils.isEmpty(groupId)) return;
        synchronized (mListeners) {
            mListeners.put(groupId, listener);
        }
    }

    /**
     * 取消注册敏感词变化监听器
     */
    public void unregisterListener(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        synchronized (mListeners) {
            mListeners.remove(groupId);
        }
    }

    /**
     * 通知敏感词变化监听者，敏感词添加或关闭时都会收到回调
     */
    private void notifyListeners(String groupId, SensitiveWordInfo info) {
        // Every listener is called regardless of its key, so receivers must compare groupId
        // themselves. An exception from one listener is swallowed so the rest still run, on the
        // caller's thread and under the mListeners lock.
        synchronized (mListeners) {
            for (OnSensitiveWordChangeListener listener : mListeners.values()) {
                try {
                    listener.onSensitiveWordChanged(groupId, info);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 敏感词信息
     */
    public static class SensitiveWordInfo {
        public String text;
        public long showTime;
        /**
         * Wall-clock milliseconds at construction; after a reload it comes from the JSON, so
         * expiry carries across restarts.
         */
        public long createTime;
        public boolean dismissed; // 用户是否已主动关闭

        public SensitiveWordInfo(String text, long showTime) {
            this.text = text;
            this.showTime = showTime;
            this.createTime = System.currentTimeMillis();
            this.dismissed = false;
        }

        /**
         * 获取剩余显示时间（毫秒）
         */
        public long getRemainingTime() {
            if (dismissed) return 0;
            // Example: showTime 30 and createTime 1,000,000 give endTime 1,030,000; at 1,012,000
            // the result is 18,000 ms, and past the end it clamps to 0.
            long endTime = createTime + (showTime * 1000);
            long currentTime = System.currentTimeMillis();
            long remaining = endTime - currentTime;
            return Math.max(0, remaining);
        }

        /**
         * 判断敏感词是否有效
         */
        public boolean isValid() {
            // Dismissal overrides time; otherwise the entry is valid strictly before createTime
            // plus showTime seconds.
            if (dismissed) return false;
            long endTime = createTime + (showTime * 1000);
            return System.currentTimeMillis() < endTime;
        }
    }

    /**
     * 敏感词变化监听器接口，敏感词添加或关闭时都会收到回调
     */
    public interface OnSensitiveWordChangeListener {
        void onSensitiveWordChanged(String groupId, SensitiveWordInfo info);
    }
}
