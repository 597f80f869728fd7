/*
 * Popup list anchored under a view that offers the entries in titleArray; picking one stores the
 * clicked row's type and closes the popup. The constructor inflates the layout, binds the
 * ListView, sets a fixed width and then builds the adapter in initData, so the list is ready
 * before show is called.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.OrderPopEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.view.activity.my.adpter.OrderPopAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderPopWindow extends PopupWindow {
    @BindView(R2.id.ordercenter_popwindow_lv)
    ListView mListView;

    private Context mContext;
    /**
     * Row order follows this array, and each entry's index becomes its type: the first is type 0
     * and the second is type 1.
     */
    private final int[] titleArray = {R.string.my_order_center_more_up_str,
                                      R.string.my_order_center_more_down_str};
    private int mType;

    public OrderPopWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.order_popwindow, null);
        setContentView(view);
        // Converting 102 dp to pixels keeps the width the same across screen densities; the height
        // wraps the rows.
        setWidth(AbScreenUtils.dp2px(mContext, 102));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let a touch outside the list close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Must run before initData, which uses mListView.
        ButterKnife.bind(this, view);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        initData();
    }

    private void initData() {
        List<OrderPopEntity> orderPopList = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            OrderPopEntity entity = new OrderPopEntity();
            entity.setName(mContext.getString(titleArray[i]));
            entity.setType(i);
            orderPopList.add(entity);
        }
        OrderPopAdapter myOrderAdapter = new OrderPopAdapter(mContext, orderPopList);
        mListView.setAdapter(myOrderAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommLogUtils.i("oderpop--onItemClick  " + position);
                // The type is read from the row's view holder tag, not from the position; if the
                // tag is missing, mType keeps its previous value, and the popup closes either way.
                OrderPopAdapter.ViewHolder viewHolder = (OrderPopAdapter.ViewHolder)view.getTag();
                if (viewHolder != null){
                    mType = viewHolder.entity.getType();
                }
                dismiss();
            }
        });

    }

    public void show(View rightView, int x, int y){
        // x and y offset the popup from the anchor's bottom-left corner.
        showAsDropDown(rightView, x, y);
    }
}
