/*
 * Maps user and room data onto chat-room views: a numeric level to a badge background and tier
 * name, a role code to a role icon, and a smelt material type to an element icon. It also looks up
 * a user in a RoomInfoEntity's mike status list to report whether they hold a mic seat and which
 * seat number. Everything is static and stateless; each resource table is an array indexed by the
 * value that a switch or range check works out.
 */
package com.meltevia.chatroom.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.RoomStatusEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;

import java.util.List;

/**
 * Describe 等级工具类
 */
public class LevelUtils {

    /**
     * Eight tier backgrounds from lowest to highest; index i here and in levelIds describes the
     * same tier.
     */
    private static final int[] resIds = {
            R.drawable.level_tong,
            R.drawable.level_yin,
            R.drawable.level_jin,
            R.drawable.level_bo,
            R.drawable.level_zuan,
            R.drawable.level_di,
            R.drawable.level_zun,
            R.drawable.level_shen
    };

    /**
     * Tier names in the same order and length as resIds, so one tier index selects both.
     */
    private static final int[] levelIds = {
            R.string.chatroom_approach_level_tong_str,
            R.string.chatroom_approach_level_yin_str,
            R.string.chatroom_approach_level_jin_str,
            R.string.chatroom_approach_level_bo_str,
            R.string.chatroom_approach_level_zuan_str,
            R.string.chatroom_approach_level_di_str,
            R.string.chatroom_approach_level_zun_str,
            R.string.chatroom_approach_level_shen_str
    };



    public static void setLevelIcon(Context context, String levelStr, TextView levelIcon,
                                    RelativeLayout levelBg, TextView tvLevelName) {
        // An empty or null level string returns before any view is touched.
        if (TextUtils.isEmpty(levelStr)) return;
        // Integer.valueOf throws NumberFormatException for non-numeric text and nothing here
        // catches it.
        int level = Integer.valueOf(levelStr);
        int index = 0;
        int levelNameIndex = 0;
        // Tiers: below 10 is 0, 10–29 is 1, 30–49 is 2, 50–69 is 3, 70–99 is 4, 100–119 is 5,
        // 120–149 is 6, and 150 or more is the last; for example 75 gives index 4. Negative levels
        // fall under the below-10 branch.
        if (level >= 150) {
            index = resIds.length-1;
            levelNameIndex = levelIds.length-1;
        } else if (level == 0) {
            index = 0;
            levelNameIndex = 0;
        } else if (level <10){
            index = 0;
            levelNameIndex = 0;
        }else if (level >= 10 && level < 30) {
            index = 1;
            levelNameIndex = 1;
        } else if (level >= 30 && level < 50) {
            index = 2;
            levelNameIndex = 2;
        } else if (level >= 50 && level < 70) {
            index = 3;
            levelNameIndex = 3;
        } else if (level >= 70 && level < 100) {
            index = 4;
            levelNameIndex = 4;
        } else if (level >= 100 && level < 120) {
            index = 5;
            levelNameIndex = 5;
        } else if (level >= 120 && level < 150) {
            index = 6;
            levelNameIndex = 6;
        }
        // The original string is shown, so "075" stays "075" even though it parses to 75.
        levelIcon.setText(levelStr);
        // The threshold is above 50, not 50 or more: level 50 gets white text while 51 gets the
        // level color, though both are in tier 3.
        if (level > 50) {
            levelIcon.setTextColor(context.getResources().getColor(R.color.cr_level_txt_color));
        } else {
            levelIcon.setTextColor(context.getResources().getColor(R.color.white));
        }
        // The badge goes on the container when one is given, otherwise on the level text view
        // itself.
        if (levelBg != null)
            levelBg.setBackgroundResource(resIds[index]);
        else
            levelIcon.setBackgroundResource(resIds[index]);
        // The tier name is set only when a name view is passed.
        if (tvLevelName != null)
            tvLevelName.setText(context.getResources().getString(levelIds[levelNameIndex]));
    }

    /**
     * Role icons indexed by role code minus one.
     */
    private static final int[] roleIds = {
            R.drawable.role_host,
            R.drawable.role_fangzhu,
            R.drawable.role_fangguan
    };

    public static void setRoleIcon(int role, ImageView imgRole) {
        // The view is made visible first so that a view hidden for an earlier role appears again
        // for codes 1 to 3; any other code hides it.
        imgRole.setVisibility(View.VISIBLE);
        switch (role) {
            case 1:
                imgRole.setBackgroundResource(roleIds[0]);
                break;
            case 2:
                imgRole.setBackgroundResource(roleIds[1]);
                break;
            case 3:
                imgRole.setBackgroundResource(roleIds[2]);
                break;
            default:
                imgRole.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Describe 判断该用户是否在麦上
     */
    public static String getUserOrder(RoomInfoEntity entity, String userId) {
        // Returns the strings "1" if the user holds a mic position and "0" otherwise; an empty
        // userId returns "0" before entity is read.
        if (TextUtils.isEmpty(userId)) {
            return "0";
        }
        String order = "0";
        // entity is dereferenced without a null check, so callers must pass a non-null entity.
        RoomStatusEntity roomStatus = entity.getRoomStatus();
        if (roomStatus != null) {
            List<WheatPositionEntity> mikeStausList = roomStatus.getMikeStatus();
            if (mikeStausList != null && mikeStausList.size() > 0) {
                for (WheatPositionEntity wheatEntity: mikeStausList) {
                    // Null positions and empty seats are skipped, and the scan stops at the first
                    // position whose user id matches.
                    if (wheatEntity != null && wheatEntity.getUser() != null
                            && userId.equals(wheatEntity.getUser().getUserId())) {
                        order = "1";
                        break;
                    }
                }
            }
        }
        return order;
    }

    /**
     * Describe 获取用户坐席位置
     */
    public static int getCreateSeat(RoomInfoEntity entity, String userId) {
        // -1 covers all missing input and the case where the user holds no position.
        if (TextUtils.isEmpty(userId) || entity == null || entity.getRoomStatus() == null) {
            return -1;
        }
        List<WheatPositionEntity> mikeStausList = entity.getRoomStatus().getMikeStatus();
        if (mikeStausList != null && mikeStausList.size() > 0) {
            for (WheatPositionEntity wheatEntity : mikeStausList) {
                if (wheatEntity != null && wheatEntity.getUser() != null
                        && userId.equals(wheatEntity.getUser().getUserId())) {
                    // Returns the seat number of the first matching position.
                    return wheatEntity.getSeatNumber();
                }
            }
        }
        return -1;
    }

    /**
     * Describe 获取用户等级
     */
    public static int getUserLevel(RoomInfoEntity entity) {
        // A missing entity or user counts as level 0.
        if (entity != null && entity.getUser() != null) {
            return entity.getUser().getLevel();
        }
        return 0;
    }

    /**
     * Five element icons in the order gold, wood, water, fire, earth, matching the indices chosen
     * in setSmeltMaterialTypeIcon.
     */
    private static final int[] smeltTypeIds = {
            R.drawable.chatroom_magic_jin_ic,
            R.drawable.chatroom_magic_mu_ic,
            R.drawable.chatroom_magic_shui_ic,
            R.drawable.chatroom_magic_huo_ic,
            R.drawable.chatroom_magic_tu_ic
    };

    public static void setSmeltMaterialTypeIcon(String materialType, View view) {
        int index = -1;
        // A switch on a String throws NullPointerException for a null materialType; an unknown
        // type leaves index at -1.
        switch (materialType) {
            case "金":
                index = 0;
                break;
            case "木":
                index = 1;
                break;
            case "水":
                index = 2;
                break;
            case "火":
                index = 3;
                break;
            case "土":
                index = 4;
                break;
            default:
                break;
        }
        // Index -1 matches no case, so an unknown type leaves the view's background unchanged.
        switch (index) {
            case 0:
                view.setBackgroundResource(smeltTypeIds[0]);
                break;
            case 1:
                view.setBackgroundResource(smeltTypeIds[1]);
                break;
            case 2:
                view.setBackgroundResource(smeltTypeIds[2]);
                break;
            case 3:
                view.setBackgroundResource(smeltTypeIds[3]);
                break;
            case 4:
                view.setBackgroundResource(smeltTypeIds[4]);
                break;
            default:
                break;
        }
    }
}
