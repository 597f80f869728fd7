package com.meltevia.chatroom.bean;

import java.util.List;

/**
 * The choices for putting a treasure box (/game/box/getBoxGameInfo): its price tiers, each with its
 * count tiers and the tail numbers that can be picked.
 */
public class BoxGameInfoEntity {

    private List<ProjectBoxListBean> projectBoxList;

    public List<ProjectBoxListBean> getProjectBoxList() {
        return projectBoxList;
    }

    public void setProjectBoxList(List<ProjectBoxListBean> projectBoxList) {
        this.projectBoxList = projectBoxList;
    }

    /**
     * One pickable tail number; built by the put dialog from codeList.
     */
    public static class ProjectBoxCodeBean {

        /** The tail number. */
        public String number;
        /** Picked in the dialog (not from the backend). */
        public boolean isSelected;
    }

    /**
     * One price tier: its gold price, id (pBoxId), count tiers and tail numbers.
     */
    public static class ProjectBoxListBean {

        /** Chosen in the dialog (not from the backend). */
        public boolean isSelected;
        private int money;
        private String pBoxId;
        private List<ProjectBoxNumListBean> projectBoxNumList;
        private List<String> codeList;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getPBoxId() {
            return pBoxId;
        }

        public void setPBoxId(String pBoxId) {
            this.pBoxId = pBoxId;
        }

        public List<ProjectBoxNumListBean> getProjectBoxNumList() {
            return projectBoxNumList;
        }

        public void setProjectBoxNumList(List<ProjectBoxNumListBean> projectBoxNumList) {
            this.projectBoxNumList = projectBoxNumList;
        }

        public List<String> getCodeList() {
            return codeList;
        }

        public void setCodeList(List<String> codeList) {
            this.codeList = codeList;
        }

        /**
         * One count tier: how many explorations (num), how many tail numbers to pick (numbers), its
         * id.
         */
        public static class ProjectBoxNumListBean {

            /** Chosen in the dialog (not from the backend). */
            public boolean isSelected;
            private int num;
            private int numbers;
            private String numId;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getNumbers() {
                return numbers;
            }

            public void setNumbers(int numbers) {
                this.numbers = numbers;
            }

            public String getNumId() {
                return numId;
            }

            public void setNumId(String numId) {
                this.numId = numId;
            }
        }
    }
}
