package com.meltevia.chatroom.bean;

import com.meltevia.common_library.bean.PropEntity;
import java.util.List;

/**
 * One row of the egg game ranking (/game/egggame/getEggGameUserRankingList): the user (name, head,
 * props for the head frame) and the awards won.
 */
public class EggGameRankEntity {

    private String nickname;
    private String headImageIcon;
    private List<PropEntity> propList;
    private List<RankAward> awards;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public List<RankAward> getAwards() {
        return awards;
    }

    public void setAwards(List<RankAward> awards) {
        this.awards = awards;
    }

    /**
     * One award of the row: its icon and amount.
     */
    public static class RankAward {

        private String iconUrl;
        private int amount;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
