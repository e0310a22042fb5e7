/*
 * Keeps the current user's favorite faces in a newest-first list, stores that list as a JSON array
 * in a per-user SharedPreferences file, and keeps PNG copies of the images in a per-user folder
 * under the app's files directory. init loads the stored list, links each entry to its image file
 * by the key's hash code, and registers a face group under FAVORITE_GROUP_ID with FaceManager.
 * Every add, remove or clear changes the list, rewrites the whole JSON array, and builds and
 * registers a new group so the panel follows the list. init must run first, since the other calls
 * rely on the preferences and folder it sets up.
 */
package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.TIMCommonService;
import com.tencent.qcloud.tuikit.timcommon.bean.FaceGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏表情管理器（单例模式）
 * 管理收藏表情（emoji）的存储和操作
 */
public class FavoriteEmojiManager {
    /** 全局单例实例 */
    private static volatile FavoriteEmojiManager instance;

    /** 收藏表情分组ID */
    public static final int FAVORITE_GROUP_ID = 9999;

    /** 自定义表情分组索引 */
    public static final int CUSTOM_EMOJI_GROUP_INDEX = 999;

    /** SharedPreferences名称前缀 */
    private static final String PREF_NAME_PREFIX = "favorite_emoji_pref_";
    /** 收藏表情列表的存储键 */
    private static final String KEY_FAVORITE_EMOJIS = "favorite_emojis";
    /** 收藏表情本地存储目录前缀 */
    private static final String EMOJI_DIR_PREFIX = "favorite_emojis/";

    /** 当前登录用户ID */
    private String currentUserId;
    /** 收藏表情组实例 */
    private FaceGroup<FavoriteEmoji> faceGroup;
    /** 收藏数据列表 */
    private final List<FavoriteEmoji> favoriteEmojis = new CopyOnWriteArrayList<>();
    /** 持久化存储 */
    private SharedPreferences prefs;
    /** 收藏表情本地文件存储目录 */
    private File emojiDir;
    /** 是否已初始化 */
    private boolean isInitialized = false;

    /**
     * Private, so callers outside the class go through getInstance; all per-user state is filled
     * in later by init.
     */
    private FavoriteEmojiManager() {}

    /**
     * 计算Bitmap的哈希值
     * @param bitmap 图片
     * @return MD5哈希值
     */
    private String calculateBitmapHash(Bitmap bitmap) {
        // A null bitmap yields null, which isImageDuplicate treats as no match.
        if (bitmap == null) {
            return null;
        }
        try {
            // The pixels are encoded as lossless PNG and the MD5 digest is taken over those bytes,
            // giving a 32-character lowercase hex string from the 16 digest bytes. Any exception
            // returns null instead of failing the caller.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bytes = bos.toByteArray();
            bos.close();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hashBytes = md.digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                // %02x prints a byte's unsigned value, so -1 becomes "ff" with no sign.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取单例实例
     * @return FavoriteEmojiManager单例实例
     */
    public static FavoriteEmojiManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (FavoriteEmojiManager.class) {
                if (instance == null) {
                    instance = new FavoriteEmojiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查图片是否重复
     * @param bitmap 图片
     * @return 是否重复
     */
    private boolean isImageDuplicate(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // The hash is compared with every stored entry's imageHash. Entries saved without a hash
        // never match.
        String hash = calculateBitmapHash(bitmap);
        if (hash == null) {
            return false;
        }
        for (FavoriteEmoji emoji : favoriteEmojis) {
            if (hash.equals(emoji.getImageHash())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载收藏表情数据
     */
    private void loadFavoriteEmojis() {
        // Clearing first makes a reload replace the list rather than append to it.
        favoriteEmojis.clear();
        // A missing key reads as "[]", so a new user starts with an empty list.
        String json = prefs.getString(KEY_FAVORITE_EMOJIS, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                FavoriteEmoji emoji = new FavoriteEmoji();
                // getString throws when faceKey is absent, which ends the loop through the catch.
                // Entries read before that one stay in the list.
                emoji.setFaceKey(obj.getString("faceKey"));
                // 恢复远程URL
                String remoteUrl = obj.optString("remoteUrl", "");
                // Entries without remoteUrl fall back to faceUrl, but only when it is an http or
                // https address. Anything else leaves an empty string.
                if (remoteUrl.isEmpty()) {
                    // remoteUrl为空时从faceUrl获取
                    String faceUrl = obj.optString("faceUrl", "");
                    if (faceUrl.startsWith("http://") || faceUrl.startsWith("https://")) {
                        remoteUrl = faceUrl;
                    }
                }
                emoji.setRemoteUrlCache(remoteUrl);
                // Going through FavoriteEmoji.setFaceUrl also refreshes the remote cache when the
                // address is remote.
                emoji.setFaceUrl(remoteUrl); // 初始使用远程URL
                emoji.setFaceName(obj.optString("faceName", ""));
                emoji.setOriginalGroupId(obj.optInt("originalGroupId", 0));
                // A missing addTime is replaced by the load time.
                emoji.setAddTime(obj.optLong("addTime", System.currentTimeMillis()));
                emoji.setImageHash(obj.optString("imageHash", null));
                // 检查本地文件是否存在
                File localFile = new File(emojiDir, emoji.getFaceKey().hashCode() + ".png");
                if (localFile.exists()) {
                    emoji.setLocalPath(localFile.getAbsolutePath());
                }
                favoriteEmojis.add(emoji);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册收藏表情到FaceManager
     */
    private void registerFaceGroup() {
        // Builds the group from the loaded list in its order, eight faces per page as four columns
        // by two rows, and registers it with FaceManager under FAVORITE_GROUP_ID.
        faceGroup = new FaceGroup<>();
        faceGroup.setGroupID(FAVORITE_GROUP_ID);
        faceGroup.setGroupName("收藏");
        faceGroup.setPageColumnCount(4);
        faceGroup.setPageRowCount(2);
        faceGroup.setFaceGroupIconUrl(R.drawable.ic_favorite_emoji_group);

        for (FavoriteEmoji emoji : favoriteEmojis) {
            faceGroup.addFace(emoji.getFaceKey(), emoji);
        }

        FaceManager.addFaceGroup(FAVORITE_GROUP_ID, faceGroup);
    }

    /**
     * 保存收藏表情数据
     */
    private void saveFavoriteEmojis() {
        try {
            // Writes the whole list each time. The local path is not stored, because loading
            // derives it from the key. The cached remote URL goes under both remoteUrl and
            // faceUrl, and a null imageHash is left out.
            JSONArray array = new JSONArray();
            for (FavoriteEmoji emoji : favoriteEmojis) {
                JSONObject obj = new JSONObject();
                obj.put("faceKey", emoji.getFaceKey());
                // 持久化远程URL
                String remoteUrl = emoji.getRemoteUrlCache();
                obj.put("remoteUrl", remoteUrl != null ? remoteUrl : "");
                // 也保存到faceUrl
                obj.put("faceUrl", remoteUrl != null ? remoteUrl : "");
                obj.put("faceName", emoji.getFaceName() != null ? emoji.getFaceName() : "");
                obj.put("originalGroupId", emoji.getOriginalGroupId());
                obj.put("addTime", emoji.getAddTime());
                if (emoji.getImageHash() != null) {
                    obj.put("imageHash", emoji.getImageHash());
                }
                array.put(obj);
            }
            String json = array.toString();
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. If init has not run, prefs is null and the exception is caught by this
            // method, so only the in-memory list changes.
            prefs.edit().putString(KEY_FAVORITE_EMOJIS, json).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新收藏表情组
     */
    private void updateFaceGroup() {
        // Builds a fresh group from the current list rather than editing the old one, so added,
        // removed and reordered entries all show up. It is called after each change to the list.
        faceGroup = new FaceGroup<>();
        faceGroup.setGroupID(FAVORITE_GROUP_ID);
        faceGroup.setGroupName("收藏");
        faceGroup.setPageColumnCount(4);
        faceGroup.setPageRowCount(2);
        faceGroup.setFaceGroupIconUrl(R.drawable.ic_favorite_emoji_group);

        for (FavoriteEmoji emoji : favoriteEmojis) {
            faceGroup.addFace(emoji.getFaceKey(), emoji);
        }

        FaceManager.addFaceGroup(FAVORITE_GROUP_ID, faceGroup);
    }

    /**
     * 添加表情到收藏
     * @param faceKey 表情key
     * @param faceUrl 表情URL（可为空字符串）
     * @param groupId 原始分组ID
     * @param bitmap 表情图片Bitmap
     * @return 是否添加成功
     */
    public boolean addFavoriteEmoji(String faceKey, String faceUrl, int groupId, Bitmap bitmap) {
        // The key check runs first, so a repeated key is rejected before any image work.
        if (isFavorite(faceKey)) {
            return false;
        }
        // 检查图片是否重复
        if (bitmap != null && isImageDuplicate(bitmap)) {
            return false;
        }
        FavoriteEmoji emoji = new FavoriteEmoji();
        emoji.setFaceKey(faceKey);
        // faceUrl可为空字符串
        emoji.setFaceUrl(faceUrl != null ? faceUrl : "");
        emoji.setFaceName(faceKey);
        emoji.setOriginalGroupId(groupId);
        emoji.setAddTime(System.currentTimeMillis());
        // 保存Bitmap到本地并计算哈希值
        if (bitmap != null) {
            try {
                // 计算并保存哈希值
                String hash = calculateBitmapHash(bitmap);
                emoji.setImageHash(hash);
                
                // Named by the key's hash code so loadFavoriteEmojis can find the file again after
                // a restart.
                File localFile = new File(emojiDir, faceKey.hashCode() + ".png");
                FileOutputStream fos = new FileOutputStream(localFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                emoji.setLocalPath(localFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                // 保存失败不影响收藏，继续执行
            }
        }

        // Index 0 keeps the newest favorite first, which is also the order the rebuilt group
        // shows.
        favoriteEmojis.add(0, emoji);
        saveFavoriteEmojis();
        updateFaceGroup();

        return true;
    }

    /**
     * 清空所有收藏表情
     */
    public void clearAll() {
        // 清除本地文件
        File[] files = emojiDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        favoriteEmojis.clear();
        saveFavoriteEmojis();
        updateFaceGroup();
    }

    /**
     * 清除所有缓存数据
     */
    public synchronized void clearCache() {
        // Resets only the in-memory state. The stored JSON and image files stay on disk. An empty
        // group is registered so the panel no longer shows the previous user's faces, and init
        // must run again before the manager is used.
        favoriteEmojis.clear();
        isInitialized = false;
        currentUserId = null;
        prefs = null;
        emojiDir = null;
        // 重新初始化 faceGroup
        faceGroup = new FaceGroup<>();
        faceGroup.setGroupID(FAVORITE_GROUP_ID);
        faceGroup.setGroupName("收藏");
        faceGroup.setPageColumnCount(4);
        faceGroup.setPageRowCount(2);
        faceGroup.setFaceGroupIconUrl(R.drawable.ic_favorite_emoji_group);
        FaceManager.addFaceGroup(FAVORITE_GROUP_ID, faceGroup);
    }

    /**
     * 获取收藏表情数量
     * @return 数量
     */
    public int getFavoriteCount() {
        return favoriteEmojis.size();
    }

    /**
     * 根据ID获取收藏表情
     * @param faceKey 表情key
     * @return 收藏表情对象，如果不存在返回null
     */
    public FavoriteEmoji getFavoriteEmojiById(String faceKey) {
        // Null or empty keys return null without scanning. Otherwise the first entry with an equal
        // key is returned.
        if (faceKey == null || faceKey.isEmpty()) {
            return null;
        }
        for (FavoriteEmoji emoji : favoriteEmojis) {
            if (faceKey.equals(emoji.getFaceKey())) {
                return emoji;
            }
        }
        return null;
    }

    /**
     * 获取收藏表情的URL（优先本地，其次faceUrl）
     * @param faceKey 表情key
     * @return URL或null
     */
    public String getFavoriteEmojiUrl(String faceKey) {
        FavoriteEmoji emoji = getFavoriteEmojiById(faceKey);
        if (emoji == null) {
            return null;
        }
        // 优先返回本地路径
        if (emoji.getLocalPath() != null && !emoji.getLocalPath().isEmpty()) {
            File file = new File(emoji.getLocalPath());
            if (file.exists()) {
                return emoji.getLocalPath();
            }
        }
        // 本地文件不存在，返回faceUrl
        return emoji.getFaceUrl();
    }

    /**
     * 获取所有收藏表情
     * @return 收藏表情列表
     */
    public List<FavoriteEmoji> getFavoriteEmojis() {
        // Returns a copy, so callers can change the list without affecting the manager, though the
        // emoji objects themselves are shared.
        return new ArrayList<>(favoriteEmojis);
    }

    /**
     * 初始化管理器（使用用户ID作为键）
     * @param userId 当前登录用户ID
     */
    public synchronized void init(String userId) {
        // A null or empty ID leaves the manager as it was.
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
        // Without a context the method returns with isInitialized still false, so a later call
        // retries.
        if (context == null) {
            return;
        }

        this.currentUserId = userId;
        // 使用用户ID作为SharedPreferences键
        String prefsName = PREF_NAME_PREFIX + userId;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // 创建本地存储目录（使用用户ID区分）
        emojiDir = new File(context.getFilesDir(), EMOJI_DIR_PREFIX + userId);
        if (!emojiDir.exists()) {
            emojiDir.mkdirs();
        }

        // 加载数据并注册
        loadFavoriteEmojis();
        registerFaceGroup();

        isInitialized = true;
    }

    /**
     * 检查表情是否已收藏
     * @param faceKey 表情key
     * @return 是否已收藏
     */
    public boolean isFavorite(String faceKey) {
        // Linear scan comparing each stored key with the argument.
        for (FavoriteEmoji emoji : favoriteEmojis) {
            if (emoji.getFaceKey().equals(faceKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查图片是否已收藏（公开方法）
     * @param bitmap 表情图片Bitmap
     * @return 是否已收藏
     */
    public boolean isImageAlreadyExists(Bitmap bitmap) {
        // Lets callers check for a duplicate image before calling addFavoriteEmoji, using the same
        // hash comparison.
        return isImageDuplicate(bitmap);
    }

    /**
     * 从收藏中移除表情
     * @param faceKey 表情key
     * @return 是否移除成功
     */
    public boolean removeFavoriteEmoji(String faceKey) {
        FavoriteEmoji toRemove = null;
        // Only the first entry with an equal key is removed.
        for (FavoriteEmoji emoji : favoriteEmojis) {
            if (emoji.getFaceKey().equals(faceKey)) {
                toRemove = emoji;
                break;
            }
        }
        if (toRemove == null) {
            return false;
        }
        // 删除本地文件
        if (toRemove.getLocalPath() != null) {
            try {
                // File.delete reports failure by returning false, which is ignored here, so the
                // entry leaves the list even if its image stays on disk.
                new File(toRemove.getLocalPath()).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        favoriteEmojis.remove(toRemove);
        saveFavoriteEmojis();
        updateFaceGroup();
        return true;
    }
}
