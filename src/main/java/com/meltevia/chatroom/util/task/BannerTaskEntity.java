/*
 * Mutable holder for one banner job, filled by BannerAnimManager and read by the views and
 * runnables. Which fields are set depends on the banner type: gift fields, lamp fields, entrance
 * timings or egg-game data.
 */
package com.meltevia.chatroom.util.task;

import com.meltevia.chatroom.bean.EggGameBannerEntity;
import com.meltevia.chatroom.bean.SimpleGiftBannerEntity;
import com.meltevia.common_library.bean.UserInfoEntity;

import java.util.List;

public class BannerTaskEntity {

    public int id;
    public UserInfoEntity mCreateUser;//赠送用户
    public int amount;

    public SimpleGiftBannerEntity simpleGiftBannerEntity;

    public List<UserInfoEntity> targetUserList;//获赠礼物人的群

    //--------------------暂时保存的属性
    public String userNames;
    public String userIds;

    public String trottingHorseLampType, trottingHorseLampMaterial;

    public GiftGroupEntity groupEntity;

    //APPROCHNOTICE
    public int enterDuration,exitDuration,keepDuration;

    //领取扭蛋游戏banner 节点通知
    public EggGameBannerEntity eggGameBannerEntity;

}
