package com.meltevia.chatroom.bean;

import java.util.List;

/**
 * The smelting game of a project (/game/smelt/getSmeltGameList): the target gifts that can be
 * smelted and my magic value.
 */
public class SmeltInfoEntity {

    private List<SmeltGiftListBean> smeltGiftListList;
    private int myMagicValue;

    public List<SmeltGiftListBean> getSmeltGiftListList() {
        return smeltGiftListList;
    }

    public void setSmeltGiftListList(List<SmeltGiftListBean> smeltGiftListList) {
        this.smeltGiftListList = smeltGiftListList;
    }

    public int getMyMagicValue() {
        return myMagicValue;
    }

    public void setMyMagicValue(int myMagicValue) {
        this.myMagicValue = myMagicValue;
    }

    /**
     * One target gift: its id, icon, the magic value one smelt costs and the materials one smelt
     * needs.
     */
    public static class SmeltGiftListBean {

        private String smeltGiftId;
        private String iconUrl;
        private int magicValue;
        private List<MaterialGiftListBean> materialGiftList;

        public String getSmeltGiftId() {
            return smeltGiftId;
        }

        public void setSmeltGiftId(String smeltGiftId) {
            this.smeltGiftId = smeltGiftId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getMagicValue() {
            return magicValue;
        }

        public void setMagicValue(int magicValue) {
            this.magicValue = magicValue;
        }

        public List<MaterialGiftListBean> getMaterialGiftList() {
            return materialGiftList;
        }

        public void setMaterialGiftList(List<MaterialGiftListBean> materialGiftList) {
            this.materialGiftList = materialGiftList;
        }

        /**
         * One material of a target: the gift, how many one smelt needs (amount), its sort and sort
         * name (material class). putAmount is the amount put in, amount times the smelt multiplier;
         * it starts at amount.
         */
        public static class MaterialGiftListBean {

            /** Amount put in; amount times the multiplier (not from the backend). */
            public int putAmount;
            private String giftId;
            private String giftName;
            private String iconUrl;
            private String sort;
            private String sortName;
            private int amount;

            public String getGiftId() {
                return giftId;
            }

            public void setGiftId(String giftId) {
                this.giftId = giftId;
            }

            public String getGiftName() {
                return giftName;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getSortName() {
                return sortName;
            }

            public void setSortName(String sortName) {
                this.sortName = sortName;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
                // One smelt puts in the needed amount.
                if (putAmount == 0) {
                    putAmount = amount;
                }
            }

            /**
             * Copies every value of other, including putAmount.
             */
            public void setNewData(MaterialGiftListBean other) {
                this.giftId = other.giftId;
                this.giftName = other.giftName;
                this.iconUrl = other.iconUrl;
                this.sort = other.sort;
                this.sortName = other.sortName;
                this.amount = other.amount;
                this.putAmount = other.putAmount;
            }
        }
    }
}
