/*
 * Keeps the selection as option ids in mHistorySet and draws the label views from it. setGridData
 * trims the set in single mode, recomputes the skill id and builds the views. A tap goes through
 * onLabelClick, which changes the set and mSkillId, and then refreshLabels recolours every label.
 * mLabelViews matches mGridData group by group and option by option, and refreshLabels relies on
 * that. The label background is read only while building, and a new history set shows on the views
 * only at the next refresh.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.FilterBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Filter grid of the companion-play filter popup: for each FilterBean a title row, then its options
 * as equal-width labels, getColumnCount() to a row. Tapping a label toggles it; in single mode
 * (setMulEnable(false)) selecting one clears the others of its group. The selected condition ids
 * are kept in the history set, and getmSkillId() is the skill of the selected skill option.
 */
public class TypeLabelGridLayout extends GridLayout {

    /**
     * False by default, so each group allows one selected option until setMulEnable(true).
     */
    private boolean mMulEnable = false;
    private int mLabelBg = 0;
    /**
     * A raw set of boxed Integer ids; lookups must use Integer values to match.
     */
    private Set mHistorySet = new HashSet();
    private List<FilterBean> mGridData = new ArrayList<>();
    /**
     * -1 means no skill; only skill ids greater than 0 count as set.
     */
    private int mSkillId = -1;

    /** Label views per group, in the order of mGridData. */
    private List<List<TextView>> mLabelViews = new ArrayList<>();

    public TypeLabelGridLayout(Context context) {
        super(context);
    }

    public TypeLabelGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeLabelGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMulEnable(boolean mulEnable) {
        this.mMulEnable = mulEnable;
    }

    /** Background resource of every label; its selected state follows the label's selection. */
    public void setLabelBg(int labelBg) {
        this.mLabelBg = labelBg;
    }

    /** The ids (Integer) selected when the grid opens; copied. */
    public void setHistorySetData(Set historySet) {
        // Neither the labels nor mSkillId are updated here, so a set given after setGridData shows
        // only after a click, reset or rebuild.
        mHistorySet = new HashSet();
        if (historySet != null) {
            mHistorySet.addAll(historySet);
        }
    }

    /** The condition ids (Integer) selected now. */
    public Set getHistorySetData() {
        // Returns the live set, so changes the caller makes to it change the grid's selection.
        return mHistorySet;
    }

    public int getmSkillId() {
        return mSkillId;
    }

    /**
     * Builds the grid. In single mode each group keeps at most one selected id: its FilterBean's
     * selected option when that is in the history set.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setGridData(List<FilterBean> gridData) {
        // The list is kept by reference, not copied.
        mGridData = gridData == null ? new ArrayList<FilterBean>() : gridData;
        if (!mMulEnable) {
            for (FilterBean bean : mGridData) {
                FilterBean.TableMode keep = bean.getSelectTableMode();
                for (FilterBean.TableMode mode : modes(bean)) {
                    // Removes each option of the group except the bean's selected one, which stays
                    // only if it was already in the set. For options 1, 2 and 3 with selected 2,
                    // history {1, 2, 7} becomes {2, 7}; 7 is not one of this group's options and
                    // is untouched.
                    if (keep == null || mode.getId() != keep.getId()) {
                        mHistorySet.remove(mode.getId());
                    }
                }
            }
        }
        // Runs after the trim, so the skill id matches the set that is left.
        recomputeSkillId();
        buildViews();
    }

    /** Clears every selection. */
    public void resetData() {
        mHistorySet.clear();
        mSkillId = -1;
        refreshLabels();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void buildViews() {
        removeAllViews();
        mLabelViews.clear();
        // At least one column, so the i / columns and i % columns below never divide by zero.
        int columns = Math.max(1, getColumnCount());
        setColumnCount(columns);
        int margin = dp(5);
        int row = 0;
        for (int g = 0; g < mGridData.size(); g++) {
            final FilterBean bean = mGridData.get(g);

            TextView title = new TextView(getContext());
            title.setText(bean.getTitle() == null ? "" : bean.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(getResources().getColor(R.color.rng_black));
            // The title spans every column; with width 0 and weight 1 it fills the row.
            LayoutParams titleParams = new LayoutParams(spec(row, 1), spec(0, columns, 1f));
            titleParams.width = 0;
            titleParams.setMargins(margin, dp(10), margin, margin);
            addView(title, titleParams);
            row++;

            List<FilterBean.TableMode> modes = modes(bean);
            List<TextView> labels = new ArrayList<>();
            for (int i = 0; i < modes.size(); i++) {
                final FilterBean.TableMode mode = modes.get(i);
                final TextView label = new TextView(getContext());
                label.setText(mode.getDesc() == null ? "" : mode.getDesc());
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                label.setGravity(Gravity.CENTER);
                label.setSingleLine(true);
                label.setEllipsize(TextUtils.TruncateAt.END);
                if (mLabelBg != 0) {
                    label.setBackgroundResource(mLabelBg);
                }
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLabelClick(bean, mode);
                    }
                });
                // Option i goes to row row + i / columns, column i % columns. With 3 columns and
                // row 4, option 4 lands in row 5, column 1.
                LayoutParams params = new LayoutParams(spec(row + i / columns, 1), spec(i % columns, 1, 1f));
                // Width 0 with a column weight of 1 makes every column equally wide; GridLayout
                // specs with weights need API 21.
                params.width = 0;
                params.height = dp(30);
                params.setMargins(margin, margin, margin, margin);
                addView(label, params);
                labels.add(label);
            }
            mLabelViews.add(labels);
            // Rows taken by the options, rounded up: 7 options in 3 columns take (7 + 2) / 3 = 3
            // rows, and 0 options take none.
            row += (modes.size() + columns - 1) / columns;
        }
        // Shows the selection the trimmed history set holds.
        refreshLabels();
    }

    private void onLabelClick(FilterBean bean, FilterBean.TableMode mode) {
        Integer id = mode.getId();
        // Tapping a selected label clears it. If that option held the current skill, the skill
        // falls back to another selected option with a skill, or to -1.
        if (mHistorySet.contains(id)) {
            mHistorySet.remove(id);
            if (mode.getSkillId() > 0 && mode.getSkillId() == mSkillId) {
                recomputeSkillId();
            }
        } else {
            // In single mode the group's ids are cleared before the new one is added, so the group
            // keeps one selection.
            if (!mMulEnable) {
                for (FilterBean.TableMode other : modes(bean)) {
                    mHistorySet.remove(other.getId());
                }
            }
            mHistorySet.add(id);
            if (mode.getSkillId() > 0) {
                mSkillId = mode.getSkillId();
            } else {
                // Selecting an option without a skill may have cleared the group's skill option,
                // so the skill is recomputed from the set.
                recomputeSkillId();
            }
        }
        refreshLabels();
    }

    /** The skill of the first selected option (grid order) that names one; -1 when none does. */
    private void recomputeSkillId() {
        mSkillId = -1;
        for (FilterBean bean : mGridData) {
            for (FilterBean.TableMode mode : modes(bean)) {
                if (mode.getSkillId() > 0 && mHistorySet.contains(mode.getId())) {
                    mSkillId = mode.getSkillId();
                    return;
                }
            }
        }
    }

    private void refreshLabels() {
        int selectedColor = getResources().getColor(R.color.accompany_play_screen_focus_txt_color);
        int normalColor = getResources().getColor(R.color.rng_black);
        // Both sizes bound the loop, so a group without labels is skipped; label i is paired with
        // option i, as buildViews created them.
        for (int g = 0; g < mLabelViews.size() && g < mGridData.size(); g++) {
            List<FilterBean.TableMode> modes = modes(mGridData.get(g));
            List<TextView> labels = mLabelViews.get(g);
            for (int i = 0; i < labels.size(); i++) {
                boolean selected = mHistorySet.contains(modes.get(i).getId());
                TextView label = labels.get(i);
                label.setSelected(selected);
                label.setTextColor(selected ? selectedColor : normalColor);
            }
        }
    }

    /**
     * A null option list becomes a new empty list, so loops over it run zero times.
     */
    private static List<FilterBean.TableMode> modes(FilterBean bean) {
        List<FilterBean.TableMode> modes = bean.getTableModes();
        return modes == null ? new ArrayList<FilterBean.TableMode>() : modes;
    }

    /**
     * The cast truncates: 5 dp at density 2.75 is 13.75, which becomes 13.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
