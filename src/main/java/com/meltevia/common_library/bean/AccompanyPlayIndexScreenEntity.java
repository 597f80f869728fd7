package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 陪玩首页筛选项: one filter group of the companion-play home (e.g. "分类" with type 1, whose
 * conditions become the tabs), parsed by fastjson from the index-screen config.
 */
public class AccompanyPlayIndexScreenEntity implements Serializable {

    private String title;
    private int type;
    private List<AccompanyPlayConditionEntity> conditions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AccompanyPlayConditionEntity> getConditions() {
        return conditions;
    }

    public void setConditions(List<AccompanyPlayConditionEntity> conditions) {
        this.conditions = conditions;
    }
}
