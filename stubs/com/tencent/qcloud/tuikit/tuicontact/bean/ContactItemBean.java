// Stand-in for TUIKit's ContactItemBean: one row of a friend, blacklist or group list, filled from the IM stand-in.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuikit.tuicontact.component.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.welvozo.common.component.bean.SelfInfo;
import com.welvozo.common.util.ProfileSourceUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ContactItemBean extends BaseIndexPinyinBean {
    private String id;
    private String remark;
    private String nickName;
    private String nameCard;
    private String avatarUrl;
    private String signature;
    private String source;
    private String vipFlag;
    private String vipLevel;
    private String deepUserName;
    private String groupType;
    private int groupRole;
    private int blackType;
    private boolean isFriend;
    private boolean isBlackList;
    private boolean isGroup;
    // The group role as the app's labels name it ("Owner", "Admin", "Member"); not kept when the bean is serialized.
    private transient SelfInfo selfInfo;

    /** A friend or blacklisted user from the IM friend list. */
    public ContactItemBean covertTIMFriend(V2TIMFriendInfo info) {
        // There is no null check, so a null info throws, while TUIKit's bean returns itself
        // unchanged. The self signature is not copied either, so getSignature stays null unless
        // setSignature is called; TUIKit's bean fills it from the profile.
        setRemark(info.getFriendRemark());
        if (info.getUserProfile() != null) {
            covertTIMUser(info.getUserProfile());
        }
        id = info.getUserID();
        return this;
    }

    /** Name, face and the profile's custom fields (source, VIP flag and level). */
    public ContactItemBean covertTIMUser(V2TIMUserFullInfo profile) {
        id = profile.getUserID();
        nickName = profile.getNickName();
        avatarUrl = profile.getFaceUrl();
        Map<String, byte[]> custom = profile.getCustomInfo();
        source = ProfileSourceUtil.parseProfileSource(custom);
        vipFlag = customString(custom, "vipFlag");
        vipLevel = customString(custom, "vipLevel");
        return this;
    }

    public ContactItemBean covertTIMGroup(V2TIMGroupInfo info) {
        // There is no null check, so a null group info throws, while TUIKit's bean returns itself
        // unchanged.
        id = info.getGroupID();
        nickName = info.getGroupName();
        avatarUrl = info.getFaceUrl();
        groupType = info.getGroupType();
        groupRole = info.getRole();
        isGroup = true;
        String role = groupRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER ? "Owner"
                : groupRole == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN ? "Admin" : "Member";
        selfInfo = new SelfInfo(role);
        return this;
    }

    private static String customString(Map<String, byte[]> custom, String key) {
        byte[] value = custom == null ? null : custom.get(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    @Override
    public String getTarget() {
        return getDisplayName();
    }

    /** Remark, else nickname, else ID. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        return TextUtils.isEmpty(nickName) ? id : nickName;
    }

    public String getShowName() {
        return getDisplayName();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getDeepUserName() {
        return deepUserName;
    }

    public void setDeepUserName(String deepUserName) {
        this.deepUserName = deepUserName;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public int getBlackType() {
        return blackType;
    }

    public void setBlackType(int blackType) {
        this.blackType = blackType;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /** No row here is pinned above the index: the IM stand-in has no such list entries. */
    @Override
    public boolean isTop() {
        // This is a fixed value with no setter, while TUIKit's bean keeps a settable top flag.
        return false;
    }

    /** The IM stand-in keeps no cancelled accounts. */
    public boolean getCancellation() {
        return false;
    }

    /** Every row may be picked: nothing here disables one. */
    public boolean isEnable() {
        // This is a fixed true with no setter, while TUIKit's bean keeps a settable enable flag.
        return true;
    }

    public SelfInfo getSelfInfo() {
        return selfInfo;
    }
}
