/*
 * Shows a drop-down list of choices, each an icon plus a text, built from two parallel arrays. The
 * constructor configures the popup, inflates its layout and binds mListView through ButterKnife.
 * Only after that does it fill the list, because initData needs mListView. Tapping a row posts
 * that row's text on the EventBus under "chat_message_item_choice_tag" and closes the popup,
 * leaving the handling to subscribers.
 */
package com.meltevia.chatmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.common_library.util.EventStatusChangeEntity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChoicePopWindow extends PopupWindow{
    private Context mContext;

    private int[] mTitleIconArray;
    private String[] mContentArray;
    /**
     * Holds the text of the last tapped row; it starts empty and is overwritten on every tap.
     */
    private String mChooseContent = "";

    @BindView(R.id.choice_pop_window_list_view)
    ListView mListView;

    public ChoicePopWindow(Context context, int[] titleIconArray, String[] contentArray){
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, titleIconArray, contentArray);
    }

    public ChoicePopWindow(Context context, int width, int heigh, int[] titleIconArray, String[] contentArray) {
        super();

        this.mContext = context;
        this.mTitleIconArray = titleIconArray;
        this.mContentArray = contentArray;

        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the background drawable set below, focusable plus outside-touchable lets a
        // tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.choice_pop_window, null);

        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_round_rect_bg));

        setContentView(view);
        ButterKnife.bind(this, view);

        initData();
    }

    private void initData() {
        List<ChoiceNumEntity> list = new ArrayList<>();
        // Loops over mContentArray's length but also reads mTitleIconArray at the same index. The
        // icon array must be at least as long as the content array, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < mContentArray.length; i++) {
            ChoiceNumEntity entity = new ChoiceNumEntity();
            entity.setTitleIcon(mTitleIconArray[i]);
            entity.setTitleContent(mContentArray[i]);
            list.add(entity);
        }

        ChoicePopWindowItemAdapter itemAdapter = new ChoicePopWindowItemAdapter(mContext, list);
        mListView.setAdapter(itemAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the ViewHolder the adapter stored on the row, and its entity is the
                // item shown there. A row without a holder still dismisses the popup but posts
                // nothing.
                ChoicePopWindowItemAdapter.ViewHolder viewHolder = (ChoicePopWindowItemAdapter.ViewHolder) view.getTag();
                if(viewHolder != null) {
                    mChooseContent = viewHolder.entity.getTitleContent();

                    //事件通知，由具体activity或者fragment去处理
                    EventStatusChangeEntity entity = new EventStatusChangeEntity();
                    entity.backParam = mChooseContent;
                    EventBus.getDefault().post(entity, "chat_message_item_choice_tag");
                }

                dismiss();
            }
        });

    }

    public void show(View anchor, int xoff, int yoff){
        this.showAsDropDown(anchor, xoff, yoff);
    }
}
