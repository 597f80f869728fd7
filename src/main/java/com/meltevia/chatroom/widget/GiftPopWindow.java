/*
 * Shows a drop-down list of fixed gift quantities and reports the chosen one through EventBus. The
 * constructor inflates the layout, sizes the window from the screen width, binds the list view and
 * then fills it in initData. A row tap stores that row's value in mChooseNum and dismisses the
 * window. The dismiss listener, which runs on every dismissal, posts mChooseNum under the
 * "update_giftnum_tag" tag. A dismissal without a row tap (an outside touch, for example) posts
 * whatever value was stored last, which is 0 before any choice.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.GiftNumEntity;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatroomGiftChooseNumAdapter;
import com.meltevia.common_library.util.AbScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 礼物数量popwindow
 */
public class GiftPopWindow extends PopupWindow{

    @BindView(R.id.chatroom_gift_popwindow_lv)
    ListView mListView;
    /**
     * Parallel to numArray by index: entry i is the label for numArray[i]. initData loops over
     * numArray's length, so this array must be at least as long as numArray.
     */
    private final int[] titleArray = {R.string.chatroom_gift_9999_str,R.string.chatroom_gift_1314_str,R.string.chatroom_gift_num_520_str,R.string.chatroom_gift_num_188_str,R.string.chatroom_gift_num_99_str,R.string.chatroom_gift_num_66_str,R.string.chatroom_gift_num_10_str,R.string.chatroom_gift_num_1_str};
    private final int[] numArray = {9999,1314,520,188,99,66,10,1};
    private Context mContext;
    private int mChooseNum; //选择的数量


    public GiftPopWindow(Context context){
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_gift_popwindow,null);
        setContentView(view);
        double w = AbScreenUtils.getScreenWidth(mContext) ;
        // Both sizes are fractions of the screen width: on a 1080 px wide screen the window is 432
        // px wide and 756 px tall.
        setWidth((int) (w * 0.4));
        setHeight((int) (w * 0.7));
        //设置PopupWindow可获得焦点
        setFocusable(true);
        //设置PopupWindow外部可触摸
        setOutsideTouchable(true);
        //设置PopupWindow可触摸
        setTouchable(true);
        //PopupWindow背景
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.chatroom_gift_pop_bg);
        setBackgroundDrawable(drawable);
        // Binding must happen before initData, which uses mListView.
        ButterKnife.bind(this, view);

        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                Constants.EventBusTag tag = new Constants.EventBusTag();
                // mChooseNum is only set by a row tap, so this carries the last chosen value, or 0
                // if nothing was ever picked.
                tag.giftNum = mChooseNum;
                EventBus.getDefault().post(tag, "update_giftnum_tag");
            }
        });
        initData();

    }

    /**
     * title,num
     */
    private void initData(){
        // Builds one entity per quantity, in the order of numArray, from 9999 down to 1.
        List<GiftNumEntity> dataSet = new ArrayList<>();
        int length = numArray.length;
        for (int i = 0 ; i < length;i++){
            GiftNumEntity entity = new GiftNumEntity();
            entity.setTitle(mContext.getString(titleArray[i]));
            entity.setValue(numArray[i]);
            dataSet.add(entity);
        }

        ChatroomGiftChooseNumAdapter adapter = new ChatroomGiftChooseNumAdapter(mContext,dataSet);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MusicLogUtils.i("onItemClick  " + position);
                // The value is read from the row view's holder rather than from the position. If
                // the tag is null, mChooseNum keeps its old value, and that value is what the
                // dismiss listener posts.
                ChatroomGiftChooseNumAdapter.ViewHolder tag = (ChatroomGiftChooseNumAdapter.ViewHolder)view.getTag();
                if (tag != null){
                    mChooseNum = tag.entity.getValue();
                }
                dismiss();
            }
        });
    }


    /**
     * 在parent下方显示pop
     * @param parent
     * @param xOff
     * @param yOff
     */
    public void show(View parent, int xOff, int yOff) {
        // The offsets are in pixels relative to the parent's bottom-left corner.
        showAsDropDown(parent, xOff, yOff);
    }

}
