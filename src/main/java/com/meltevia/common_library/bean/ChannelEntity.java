/*
 * Holds one companion-play channel: the skill id, the ids of the conditions it filters by, and a
 * text describing them.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A companion-play channel: the skill and the conditions it filters by.
 */
public class ChannelEntity implements Serializable {
    private int skillId;
    /**
     * Null when it was never set; nothing here fills it in.
     */
    private List<Integer> conditionIds;
    private String conditionDesc;

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public List<Integer> getConditionIds() {
        return conditionIds;
    }

    public void setConditionIds(List<Integer> conditionIds) {
        this.conditionIds = conditionIds;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }
}
