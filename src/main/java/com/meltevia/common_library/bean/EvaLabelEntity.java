/*
 * Holds one review tag as Serializable plain data: its display text, its integer id and an integer
 * vcount, with getters and setters only.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;

/**
 * 评论标签  实体类
 */
public class EvaLabelEntity implements Serializable {
    private String evaluateTag;
    private int evaluateTagId;
    private int vcount;

    public String getEvaluateTag() {
        return evaluateTag;
    }

    public void setEvaluateTag(String evaluateTag) {
        this.evaluateTag = evaluateTag;
    }

    public int getEvaluateTagId() {
        return evaluateTagId;
    }

    public void setEvaluateTagId(int evaluateTagId) {
        this.evaluateTagId = evaluateTagId;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }
}
