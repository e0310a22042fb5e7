// Stand-in for the IM SDK's V2TIMGroupMemberFilter: in-memory, no cloud.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFilter {
    // Other filters are role bits: 1 owner, 2 admins, 4 common members.
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
}
