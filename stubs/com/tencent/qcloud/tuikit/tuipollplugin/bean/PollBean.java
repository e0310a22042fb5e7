// Stand-in for TUIKit's PollBean: a poll as parsed from its custom message.
package com.tencent.qcloud.tuikit.tuipollplugin.bean;

import java.util.ArrayList;
import java.util.List;

public class PollBean {
    private String businessID;
    private String groupID;
    private String title;
    private String originalMessageID;
    private long originalMessageSequence;
    private List<PollOptionItem> pollOptionItemList = new ArrayList<>();
    private boolean enablePublic;
    private boolean enableAnonymous;
    private boolean enableMultiVote;
    private boolean showSomeOptions;

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOriginalMessageID(String originalMessageID) {
        this.originalMessageID = originalMessageID;
    }

    public void setOriginalMessageSequence(long originalMessageSequence) {
        this.originalMessageSequence = originalMessageSequence;
    }

    public List<PollOptionItem> getPollOptionItemList() {
        return pollOptionItemList;
    }

    public void setPollOptionItemList(List<PollOptionItem> pollOptionItemList) {
        this.pollOptionItemList = pollOptionItemList;
    }

    public void setEnablePublic(boolean enablePublic) {
        this.enablePublic = enablePublic;
    }

    public void setEnableAnonymous(boolean enableAnonymous) {
        this.enableAnonymous = enableAnonymous;
    }

    public void setEnableMultiVote(boolean enableMultiVote) {
        this.enableMultiVote = enableMultiVote;
    }

    public void setShowSomeOptions(boolean showSomeOptions) {
        this.showSomeOptions = showSomeOptions;
    }

    /** Options sort by their index. */
    public static class PollOptionItem implements Comparable<PollOptionItem> {
        private int optionIndex;
        private String content;

        public void setOptionIndex(int optionIndex) {
            this.optionIndex = optionIndex;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int compareTo(PollOptionItem other) {
            return Integer.compare(optionIndex, other.optionIndex);
        }
    }
}
