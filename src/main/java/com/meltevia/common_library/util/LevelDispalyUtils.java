/*
 * Styles a level badge TextView. It picks a background drawable by level range and a text color by
 * whether the level is above 99, then shows the number; levels below 1 only hide the view.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltevia.common_library.R;

/**
 * 等级金银铜的工具类
 *
 */
public class LevelDispalyUtils {

    /**
     * 设置等级 金银铜 的显示
     */
    public static void levelDisplay(TextView levelTextView, int level, Context context) {
        if (level >= 1) {
            String levelStr = level + "";
            // The ranges are contiguous: 1–9 rng_ic_lv_tong, 10–29 yin, 30–49 jin, 50–69 bo, 70–99
            // zuan, 100–119 di, 120–149 zun, and 150 and up shen; level 35 gets rng_ic_lv_jin.
            if (level >= 1 && level <= 9) {
                levelTextView.setBackground(context.getResources().getDrawable(R.drawable.rng_ic_lv_tong));
            } else if (level >= 10 && level <= 29) {
                levelTextView.setBackground(context.getResources().getDrawable(R.drawable.rng_ic_lv_yin));
            } else if (level >= 30 && level <= 49) {
                levelTextView.setBackground(context.getResources().getDrawable(R.drawable.rng_ic_lv_jin));
            } else if (level >= 50 && level <= 69) {
                levelTextView.setBackground(context.getResources().getDrawable(R.drawable.rng_ic_lv_bo));
            } else if (level >= 70 && level <= 99) {
                levelTextView.setBackground(context.getResources().getDrawable(R.drawable.rng_ic_lv_zuan));
            } else if (level >= 100 && level <= 119) {
                levelTextView.setBackground(context.getResources().getDrawable(R.drawable.rng_ic_lv_di));
            } else if (level >= 120 && level <= 149) {
                levelTextView.setBackground(context.getResources().getDrawable(R.drawable.rng_ic_lv_zun));
            } else if (level >= 150) {
                levelTextView.setBackground(context.getResources().getDrawable(R.drawable.rng_ic_lv_shen));
            }

            // The color splits at 99, not at the drawable bands: 1–99 use level_1_to_50_color and
            // 100 and up use level_51_to_99_color, so level 35 shows "35" on the jin drawable in
            // the first color.
            if (level > 0 && level <= 99) {
                levelTextView.setTextColor(context.getResources().getColor(R.color.level_1_to_50_color));
            } else if (level > 99) {
                levelTextView.setTextColor(context.getResources().getColor(R.color.level_51_to_99_color));
            }

            levelTextView.setText(levelStr);
            levelTextView.setVisibility(View.VISIBLE);
        } else {
            // Hidden views keep whatever text, background and color they had before.
            levelTextView.setVisibility(View.GONE);
        }
    }

}
