/*
 * Keeps the current user's quick phrases as a newest-first list in memory and stores them as a
 * JSON array in a per-user SharedPreferences file. init picks the file for a user and loads it.
 * Each add, update, remove or clear then rewrites the whole array. addQuickPhrase stores phrases
 * trimmed and caps their number at MAX_PHRASE_COUNT, and init must run before changes are saved.
 */
package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.tuikit.timcommon.TIMCommonService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快捷短语管理器（单例模式）
 */
public class QuickPhraseManager {
    private static volatile QuickPhraseManager instance;

    /** 最大短语数量限制 */
    public static final int MAX_PHRASE_COUNT = 50;

    private static final String PREF_NAME_PREFIX = "quick_phrase_pref_";
    private static final String KEY_QUICK_PHRASES = "quick_phrases";
    private String currentUserId;
    private final List<QuickPhrase> quickPhrases = new CopyOnWriteArrayList<>();
    private SharedPreferences prefs;
    private boolean isInitialized = false;

    /**
     * Callers outside the class use getInstance; per-user state is filled in by init.
     */
    private QuickPhraseManager() {}

    /**
     * 获取单例实例
     * @return QuickPhraseManager单例实例
     */
    public static QuickPhraseManager getInstance() {
        // Double-checked locking with the volatile field gives every thread the same instance.
        if (instance == null) {
            synchronized (QuickPhraseManager.class) {
                if (instance == null) {
                    instance = new QuickPhraseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载快捷短语数据
     */
    private void loadQuickPhrases() {
        quickPhrases.clear();
        // A missing key reads as "[]", so a new user starts empty. An entry without an id makes
        // getString throw, which ends the loop but keeps the phrases read before it.
        String json = prefs.getString(KEY_QUICK_PHRASES, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                QuickPhrase phrase = new QuickPhrase();
                phrase.setId(obj.getString("id"));
                phrase.setContent(obj.optString("content", ""));
                // A missing createTime is replaced by the load time.
                phrase.setCreateTime(obj.optLong("createTime", System.currentTimeMillis()));
                quickPhrases.add(phrase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存快捷短语数据
     */
    private void saveQuickPhrases() {
        try {
            JSONArray array = new JSONArray();
            for (QuickPhrase phrase : quickPhrases) {
                JSONObject obj = new JSONObject();
                obj.put("id", phrase.getId());
                obj.put("content", phrase.getContent() != null ? phrase.getContent() : "");
                obj.put("createTime", phrase.getCreateTime());
                array.put(obj);
            }
            // Before init, prefs is null and the exception is caught here, so only the in-memory
            // list changes.
            prefs.edit().putString(KEY_QUICK_PHRASES, array.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加快捷短语
     * @param content 短语内容
     * @return 是否添加成功
     */
    public boolean addQuickPhrase(String content) {
        // Null or blank content such as "   " is rejected.
        if (content == null || content.trim().isEmpty()) {
            return false;
        }
        // 检查是否已存在相同内容
        for (QuickPhrase phrase : quickPhrases) {
            if (content.equals(phrase.getContent())) {
                return false;
            }
        }
        // 检查是否达到最大数量
        if (quickPhrases.size() >= MAX_PHRASE_COUNT) {
            return false;
        }
        // The trimmed content is stored at index 0 so the newest phrase comes first, and then the
        // whole list is saved.
        QuickPhrase phrase = new QuickPhrase(content.trim());
        quickPhrases.add(0, phrase);
        saveQuickPhrases();
        return true;
    }

    /**
     * 清空所有快捷短语
     */
    public void clearAll() {
        // Saves an empty array so the cleared state survives restarts.
        quickPhrases.clear();
        saveQuickPhrases();
    }

    /**
     * 清除所有缓存数据
     */
    public synchronized void clearCache() {
        // Drops only in-memory state. The stored phrases stay in preferences and come back after
        // init for the same user.
        quickPhrases.clear();
        isInitialized = false;
        currentUserId = null;
        prefs = null;
    }

    /**
     * 根据ID获取快捷短语
     * @param id 短语ID
     * @return 快捷短语对象，如果不存在返回null
     */
    public QuickPhrase getQuickPhraseById(String id) {
        if (id == null) {
            return null;
        }
        for (QuickPhrase phrase : quickPhrases) {
            if (id.equals(phrase.getId())) {
                return phrase;
            }
        }
        return null;
    }

    /**
     * 获取快捷短语数量
     * @return 数量
     */
    public int getQuickPhraseCount() {
        return quickPhrases.size();
    }

    /**
     * 获取所有快捷短语
     * @return 快捷短语列表
     */
    public List<QuickPhrase> getQuickPhrases() {
        // Returns a copy; the phrase objects are shared with the manager.
        return new ArrayList<>(quickPhrases);
    }

    /**
     * 初始化管理器
     * @param userId 当前登录用户ID
     */
    public synchronized void init(String userId) {
        // A null or empty ID leaves the state unchanged. The same user again is a no-op, and a
        // different user clears the old list first.
        if (userId == null || userId.isEmpty()) {
            return;
        }

        // 如果已经初始化且用户ID相同，跳过
        if (isInitialized && userId.equals(currentUserId)) {
            return;
        }

        // 如果用户ID变化，清空旧数据
        if (isInitialized && !userId.equals(currentUserId)) {
            clearCache();
        }

        Context context = TIMCommonService.getAppContext();
        // Without a context the flag stays false, so a later call can retry.
        if (context == null) {
            return;
        }

        this.currentUserId = userId;
        // 使用用户ID作为SharedPreferences键
        String prefsName = PREF_NAME_PREFIX + userId;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // 加载数据
        loadQuickPhrases();

        isInitialized = true;
    }

    /**
     * 删除快捷短语
     * @param id 短语ID
     * @return 是否删除成功
     */
    public boolean removeQuickPhrase(String id) {
        if (id == null) {
            return false;
        }
        QuickPhrase toRemove = null;
        for (QuickPhrase phrase : quickPhrases) {
            // Only the first phrase with a matching id is removed.
            if (id.equals(phrase.getId())) {
                toRemove = phrase;
                break;
            }
        }
        if (toRemove != null) {
            quickPhrases.remove(toRemove);
            saveQuickPhrases();
            return true;
        }
        return false;
    }

    /**
     * 更新快捷短语内容
     * @param id 短语ID
     * @param content 新内容
     * @return 是否更新成功
     */
    public boolean updateQuickPhrase(String id, String content) {
        if (id == null || content == null || content.trim().isEmpty()) {
            return false;
        }
        // Updates do not check for duplicate content or the count limit. The new content is
        // trimmed and the whole list is saved.
        for (QuickPhrase phrase : quickPhrases) {
            if (id.equals(phrase.getId())) {
                phrase.setContent(content.trim());
                saveQuickPhrases();
                return true;
            }
        }
        return false;
    }
}
