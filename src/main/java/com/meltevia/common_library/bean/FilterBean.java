package com.meltevia.common_library.bean;

import java.util.List;

/**
 * One titled group of the filter grid (TypeLabelGridLayout): its title, the option selected when
 * the grid opens (id -1 when none) and all its options.
 */
public class FilterBean {

    private String title;
    private TableMode selectTableMode;
    private List<TableMode> tableModes;

    public FilterBean(String title, TableMode selectTableMode, List<TableMode> tableModes) {
        this.title = title;
        this.selectTableMode = selectTableMode;
        this.tableModes = tableModes;
    }

    public String getTitle() {
        return title;
    }

    public TableMode getSelectTableMode() {
        return selectTableMode;
    }

    public List<TableMode> getTableModes() {
        return tableModes;
    }

    /**
     * One option of a group: its text, condition id and the companion skill it belongs to (0 or
     * below when it names no skill).
     */
    public static class TableMode {

        private String desc;
        private int id;
        private int skillId;

        public TableMode(String desc, int id, int skillId) {
            this.desc = desc;
            this.id = id;
            this.skillId = skillId;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public int getSkillId() {
            return skillId;
        }
    }
}
