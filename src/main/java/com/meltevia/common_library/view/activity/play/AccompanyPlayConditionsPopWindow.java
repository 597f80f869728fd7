/*
 * Shows groups of filter conditions as a grid of labels in a popup, with an item preselected where
 * its condition ID is in a history set passed in by the caller. The constructor copies that set,
 * inflates and binds the layout, and then runs three steps in a fixed order: initData turns each
 * entity into a FilterBean group, setViewData gives those groups to the grid, and initClick wires
 * the two buttons. Confirm reads the skill ID and the selected IDs back from the grid and posts
 * them on EventBus only when the skill ID is positive; the popup is dismissed either way. Reset
 * clears the grid and posts a reset event, but leaves the popup open.
 */
package com.meltevia.common_library.view.activity.play;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.AccompanyPlayConditionEntity;
import com.meltevia.common_library.bean.AccompanyPlayIndexScreenEntity;
import com.meltevia.common_library.bean.FilterBean;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.widget.TypeLabelGridLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * 陪玩巢 综合排序 筛选
 */

public class AccompanyPlayConditionsPopWindow extends PopupWindow {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.lgl_label)
    TypeLabelGridLayout lglLabel;    //label
    @BindView(R2.id.tv_reset)
    TextView tvReset;    //重置
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;

    private List<AccompanyPlayIndexScreenEntity> mContentArray;
    private List<FilterBean> typeLabelLists;//每组筛选的标题、选中项和所有选项

    private boolean isMul;    //是否是多选 默认false；
    private OnItemClickListener onItemClickListener;
    /**
     * Holds this window's own copy of the selected condition IDs; the grid receives this copy, not
     * the caller's set.
     */
    private Set mHistorySet = new HashSet();//历史选中的条件ID

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AccompanyPlayConditionsPopWindow(Context context, int w, int h, List<AccompanyPlayIndexScreenEntity> categoryModeArray, Set mHistorySet, OnItemClickListener onItemClickListener) {
        this.mContentArray = categoryModeArray;
        this.mHistorySet.clear();
        // Matching in initData boxes each int condition ID to an Integer, so only Integer elements
        // in the caller's set can mark an item as selected.
        this.mHistorySet.addAll(mHistorySet);
        this.onItemClickListener  = onItemClickListener;
        setWidth(w);
        setHeight(h);
        // Making the window focusable and outside-touchable lets a tap outside the popup dismiss
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_type_label, null);
        setContentView(view);
        // Binding must come after setContentView, because the fields are looked up in the inflated
        // view and stay null until then.
        ButterKnife.bind(this,view);
        // Single-select must be set before setViewData, which reads this flag.
        isMul = false;
        // initData must run before setViewData, because setViewData passes typeLabelLists to the
        // grid.
        initData();
        setViewData();
        initClick();
    }


    /**
     * Sizes the popup to wrap its content.
     */
    public AccompanyPlayConditionsPopWindow(Context context, List<AccompanyPlayIndexScreenEntity> categoryModeArray, Set mHistorySet, OnItemClickListener onItemClickListener) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, categoryModeArray, mHistorySet, onItemClickListener);
    }


    //初始化数据(如果历史选择中的key在选项值中，则该选项选中)
    private void initData() {
        typeLabelLists = new ArrayList<>();
        // Each entity becomes one FilterBean group holding its title, its selected item and all of
        // its options.
        for(int i =0;i<mContentArray.size() ; i++){
            List<FilterBean.TableMode> mDatas = new ArrayList<>();    //列表选项值
            AccompanyPlayIndexScreenEntity entity = mContentArray.get(i);    //如综合排序等
            String key = entity.getTitle();
            List<AccompanyPlayConditionEntity> contents = entity.getConditions();
            // If no condition matches the history set, the group's selected item stays ("", -1,
            // -1).
            String selectTableModeName = ""; //选中的筛选值
            int selectTableID = -1; //选中的筛选值ID
            int selectTableSkillID = -1; //选中的筛选陪玩技能值

            for(int j=0;j<contents.size();j++) {    //(如 销量、升序、降序)
                AccompanyPlayConditionEntity value = contents.get(j);
                String contentDesc = value.getConditionDesc();
                int categoryId = value.getConditionId();
                int skillId = value.getSkillId();
                if (skillId > 0) {
                    FilterBean.TableMode tableMode = new FilterBean.TableMode(contentDesc, categoryId, skillId);
                    mDatas.add(tableMode);
                } else {
                    FilterBean.TableMode tableMode = new FilterBean.TableMode(contentDesc, categoryId, skillId);
                    mDatas.add(tableMode);
                }
                String gkey = key + "|" + contentDesc;
                // When several conditions in one group are in the history set, the last one wins;
                // for example, if IDs 3 and 5 are both present, the group selects 5.
                if (mHistorySet.contains(value.getConditionId())) {
                    selectTableModeName= contentDesc;
                    selectTableID = categoryId;
                    selectTableSkillID = skillId;
                }
            }

            FilterBean typeLabelBean = new FilterBean(key, new FilterBean.TableMode(selectTableModeName, selectTableID, selectTableSkillID), mDatas);
            typeLabelLists.add(typeLabelBean);

        }
    }

    /**
     * 组装View
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setViewData(){
        if(isMul){
            tvTitle.setText("带标题的标签(多选)");
            lglLabel.setMulEnable(true);
        }else{
            tvTitle.setText("带标题的标签(单选)");
            lglLabel.setMulEnable(false);
        }

        // Lays the labels out in four columns.
        lglLabel.setColumnCount(4);
        lglLabel.setLabelBg(R.drawable.typelabelgridlayout_flow_popup);//设置标签背景
        lglLabel.setHistorySetData(mHistorySet);
        lglLabel.setGridData(typeLabelLists);
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Anchors the popup below the given view, shifted by the two offsets.
     */
    public void show(View view,int widthOffset,int heightOffset){
        showAsDropDown(view, widthOffset,heightOffset );
    }

    private void initClick(){
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatusChangeEntity  eventStatusChangeEntity =  new EventStatusChangeEntity();
                StringBuffer sb = new StringBuffer("");
                // The skill ID and the selected set come from the grid's current state, not from
                // the values the constructor received.
                int skillId = lglLabel.getmSkillId();

                // With no positive skill ID, no event is posted and the popup simply closes.
                if(skillId > 0){
                    Set mHistorySetData = lglLabel.getHistorySetData();
                    Iterator iterator = mHistorySetData.iterator();
                    StringBuffer back = new StringBuffer("");
                    while (iterator.hasNext()){
                        // Joins the IDs with a trailing comma, so a set of 3 and 7 gives "3,7,";
                        // the order follows HashSet iteration and is not fixed.
                        back.append(iterator.next()+",");
                    }

                    eventStatusChangeEntity.backParam  = back.toString();
                    eventStatusChangeEntity.skillId  =skillId;
                    EventBus.getDefault().post( eventStatusChangeEntity, "accompany_play_condition_tag");
                }
               dismiss();
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid is cleared before the empty event is posted, so listeners see the reset
                // after the grid has already changed.
                lglLabel.resetData();
                EventStatusChangeEntity  eventStatusChangeEntity =  new EventStatusChangeEntity();
                EventBus.getDefault().post( eventStatusChangeEntity, "accompany_play_reset_condition_tag");
            }
        });

    }


}
