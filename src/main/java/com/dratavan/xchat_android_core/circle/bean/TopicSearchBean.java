/*
 * Holds one topic and, for ranked topics, its place and recent posts. Both it and its nested post
 * type are Serializable, so a topic can travel in an Intent or Bundle.
 */
package com.dratavan.xchat_android_core.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic, text "#name#"; in the rank its place (0: new) and covers of its latest posts.
 */
public class TopicSearchBean implements Serializable {
    private String text;
    private int rankNo;
    /**
     * Starts as an empty list, so a new topic reports no posts instead of null.
     */
    private List<MomentsBean> moments = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRankNo() {
        return rankNo;
    }

    public List<MomentsBean> getMoments() {
        return moments;
    }

    public static class MomentsBean implements Serializable {
        private String id;
        private String firstPic;

        public String getId() {
            return id;
        }

        public String getFirstPic() {
            return firstPic;
        }
    }
}
