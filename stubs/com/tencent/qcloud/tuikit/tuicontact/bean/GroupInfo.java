// Stand-in for TUIKit's contact-side GroupInfo: a group ID with the page of members last loaded for it.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInfo implements Serializable {
    private String id;
    private boolean canManagerGroup;
    // The members of the last page loaded and where the next page starts (0: no more).
    private List<GroupMemberInfo> memberDetails = new ArrayList<>();
    private long nextSeq;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** True for the owner and the admins. */
    public boolean isCanManagerGroup() {
        return canManagerGroup;
    }

    public void setCanManagerGroup(boolean canManagerGroup) {
        this.canManagerGroup = canManagerGroup;
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(List<GroupMemberInfo> memberDetails) {
        this.memberDetails = memberDetails;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public void setNextSeq(long nextSeq) {
        this.nextSeq = nextSeq;
    }
}
