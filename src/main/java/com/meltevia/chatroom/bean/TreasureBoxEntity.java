package com.meltevia.chatroom.bean;

import com.meltevia.common_library.bean.UserInfoEntity;
import java.util.List;

/**
 * One page of the treasure boxes put in a room (/game/box/getBoxList): the boxes, the bonus pool
 * and how many boxes can still be explored.
 */
public class TreasureBoxEntity {

    private List<BoxListBean> boxList;
    private long bonusPool;
    private int vcount;

    public List<BoxListBean> getBoxList() {
        return boxList;
    }

    public void setBoxList(List<BoxListBean> boxList) {
        this.boxList = boxList;
    }

    public long getBonusPool() {
        return bonusPool;
    }

    public void setBonusPool(long bonusPool) {
        this.bonusPool = bonusPool;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    /**
     * One box: its ids (project, box, price tier pBoxId, count tier numId), its price in gold
     * (money), how many times it can be explored (num), its tail numbers, image and the user who
     * put it.
     */
    public static class BoxListBean {

        private String projectId;
        private String boxId;
        private String pBoxId;
        private String numId;
        private int money;
        private int num;
        private String numbers;
        private String imageUrl;
        private UserInfoEntity userInfo;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public String getPBoxId() {
            return pBoxId;
        }

        public void setPBoxId(String pBoxId) {
            this.pBoxId = pBoxId;
        }

        public String getNumId() {
            return numId;
        }

        public void setNumId(String numId) {
            this.numId = numId;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }
    }
}
