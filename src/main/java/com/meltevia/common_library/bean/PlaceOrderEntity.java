package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parts of a companion-play order as the backend sends them.
 */
public class PlaceOrderEntity implements Serializable {

    /**
     * A party of an order: name, level, portrait and the props the user wears.
     */
    public static class UserInfoBean implements Serializable {
        private String nickname;
        private String level;
        private String headImageIcon;
        private List<PropEntity> propList;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getHeadImageIcon() {
            return headImageIcon;
        }

        public void setHeadImageIcon(String headImageIcon) {
            this.headImageIcon = headImageIcon;
        }

        public List<PropEntity> getPropList() {
            return propList;
        }

        public void setPropList(List<PropEntity> propList) {
            this.propList = propList;
        }
    }
}
