package com.meltevia.chatroom.bean;

import com.meltevia.common_library.bean.UserInfoEntity;
import java.util.List;

/**
 * A gift banner push (commands 200001/200002 and merged type 20 entries): who gave (createUser), to
 * whom (user), which gift and how many, in which room.
 */
public class GiftBannerEntity {

    private SimpleGiftBannerEntity gift;
    private List<UserInfoEntity> user;
    private int amount;
    private UserInfoEntity createUser;
    private String roomId;

    public SimpleGiftBannerEntity getGift() {
        return gift;
    }

    public void setGift(SimpleGiftBannerEntity gift) {
        this.gift = gift;
    }

    public List<UserInfoEntity> getUser() {
        return user;
    }

    public void setUser(List<UserInfoEntity> user) {
        this.user = user;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public UserInfoEntity getCreateUser() {
        return createUser;
    }

    public void setCreateUser(UserInfoEntity createUser) {
        this.createUser = createUser;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
