package com.meltevia.common_library.view.match.bean;

/**
 * The user's remaining heart-match turns for today, parsed by fastjson from getUserMatchCount.
 */
public class MatchCountBean {

    private int surplusNum;

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }
}
