/*
 * Shows a bottom dialog of a room's income for recent days, with one tab and one income fragment
 * per day and pull-to-refresh handed to the fragment on screen. Callers set the context and the
 * room and user ids with setParams, then call showDialog. onCreateView sizes the window, binds
 * views, registers with EventBus and runs init, which reads the ids, builds the pager and
 * listeners, and posts a request for the day list. The response rebuilds the tabs from today
 * backwards, while EventBus events update the totals or close the dialog until onDestroyView
 * unregisters.
 */
package com.meltevia.chatroom.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.view.fragment.RoomIncomeFragment;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressLint("ValidFragment")
public class RoomIncomeWeekDialog extends DialogFragment {

    private Context mContext;
    @BindView(R.id.room_income_week_date_tab_tl)
    TabLayout mTabLayout;
    @BindView(R.id.room_income_week_data_list_vp)
    ViewPager roomIncomeFragmentListRv;
    @BindView(R.id.room_income_week_list_sl)
    SmartRefreshLayout roomIncomeWeekListSl;
    @BindView(R.id.room_income_week_gift_count_tv)
    TextView giftCountTv;
    @BindView(R.id.room_income_week_room_income_iv)
    ImageView roomIncomeIv;
    @BindView(R.id.room_income_week_room_income_tv)
    TextView roomIncomeTv;
    /**
     * titleList, fragmentList and the tabs are filled together in addRoomIncomeWeekTab, so index i
     * in each refers to the same day; the adapter relies on that.
     */
    private ArrayList<String> titleList;
    private ArrayList<RoomIncomeFragment> fragmentList;
    private FragmentPagerAdapter mPageAdapter;
    private String roomId, userId;
    /**
     * The fragment whose page is shown; refresh goes only to it, and it stays null until the first
     * response adds a tab.
     */
    RoomIncomeFragment currentRoomIncomFragment;
    String giftAllTotalAmount;
    String goldAllTotalMoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window dialogWindow = getDialog().getWindow();
        // The content frame is passed only for layout params; attachToRoot is false, so the view
        // is attached after it is returned from here.
        View alterDialogView = inflater.inflate(R.layout.room_income_week_dialog, (ViewGroup) dialogWindow.findViewById(android.R.id.content), false);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度
        lp.gravity = Gravity.BOTTOM;
        // mContext is set by onAttach, which runs before onCreateView; the height leaves
        // dimen_155_dip of the screen free, and with bottom gravity the dialog covers the lower
        // part.
        lp.height = d.getHeight() - (int) mContext.getResources().getDimension(R.dimen.dimen_155_dip);
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        ButterKnife.bind(this, alterDialogView);
        // Registration here pairs with unregister in onDestroyView, so each created view
        // subscribes once.
        EventBus.getDefault().register(this);
        roomIncomeWeekListSl.setEnableRefresh(true);
        roomIncomeWeekListSl.setEnableLoadMore(false);
        init();
        return alterDialogView;
    }

    @Subscriber(tag = "fresh_week_income_tag")
    public void freshWeekIncome(EventMessageEntity eventMessageEntity) {
        // The event object is turned into a string and parsed as JSON; both totals are read as
        // strings, and an empty or missing value clears its text.
        JSONObject allGiftIncome = JSONObject.parseObject(eventMessageEntity.obj + "");
        giftAllTotalAmount = allGiftIncome.getString("giftAllTotalAmount");
        goldAllTotalMoney = allGiftIncome.getString("goldAllTotalMoney");
        if (!TextUtils.isEmpty(giftAllTotalAmount)) {
            giftCountTv.setText(giftAllTotalAmount);
        } else {
            giftCountTv.setText("");
        }
        if (!TextUtils.isEmpty(goldAllTotalMoney)) {
            roomIncomeTv.setText(goldAllTotalMoney);
            roomIncomeIv.setVisibility(View.VISIBLE);
        } else {
            roomIncomeTv.setText("");
            // INVISIBLE keeps the icon's space, so the layout does not shift when the income is
            // empty.
            roomIncomeIv.setVisibility(View.INVISIBLE);
        }

    }

    public void showDialog() {
        // Needs a FragmentActivity for its support fragment manager; with any other context, or
        // with no context set, nothing is shown.
        if ((mContext instanceof FragmentActivity)) {
            show(((FragmentActivity) mContext).getSupportFragmentManager(), "room_receive_gift_bg");
        }
    }

    /**
     * Must be called before showDialog, which reads mContext; the ids go into the arguments so
     * init can read them once the view is created.
     */
    public void setParams(Context mContext, String roomId, String userId) {
        this.mContext = mContext;
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("userId", userId);
        setArguments(bundle);
    }

    private void init() {
        // Without arguments, roomId and userId stay null and the day fragments get null ids.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            roomId = bundle.getString("roomId");
            userId = bundle.getString("userId");
        }
        //设置ViewPager
        initViewPager();
        //添加监听器
        addListeners();
        // The request runs after the pager and listeners exist, since its response adds tabs and
        // fragments to them.
        sendLoadRoomIncomeWeekRequest();
    }

    private void initViewPager() {
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // getItem, getCount and getPageTitle read the two lists by position, so the lists must
        // stay aligned with the tabs.
        mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        };
        roomIncomeFragmentListRv.setAdapter(mPageAdapter);
        // A zero-height indicator hides TabLayout's own underline; the selected tab is marked by
        // its custom view's bottom background instead.
        mTabLayout.setSelectedTabIndicatorHeight(0);
    }

    @Subscriber(tag = "hide_room_income_dialog_tag")
    public void hideRoomIncomeDialog(EventMessageEntity eventMessageEntity) {
        this.dismiss();
    }

    private void addListeners() {
        roomIncomeWeekListSl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Before any tab's fragment is recorded, a pull-down reaches no fragment.
                if (currentRoomIncomFragment != null) {
                    currentRoomIncomFragment.refresh(roomIncomeWeekListSl);
                }
            }
        });
        // This listener selects the tab when a page is swiped, and the tab listener below moves
        // the page when a tab is tapped, keeping both in step.
        roomIncomeFragmentListRv.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                roomIncomeFragmentListRv.setCurrentItem(tab.getPosition());
                // Guards the first tab, which is selected while fragmentList is still empty.
                if (fragmentList != null && fragmentList.size() > 0) {
                    currentRoomIncomFragment = fragmentList.get(tab.getPosition());
                }
                if (tab != null) {
                    // Any exception while restyling, such as a tab without a custom view, is
                    // printed and the tab keeps its current look.
                    try {
                        View tabView = tab.getCustomView();
                        ((TextView) tabView.findViewById(com.meltevia.common_library.R.id.custom_tab_title)).setTextColor(getResources().getColor(com.meltevia.common_library.R.color.rng_txt_enable_black_color));
                        ((TextView) tabView.findViewById(com.meltevia.common_library.R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TextView) tabView.findViewById(com.meltevia.common_library.R.id.custom_tab_title)).setTextSize(16);
                        ((TextView) tabView.findViewById(com.meltevia.common_library.R.id.custom_tab_focus_bottom_bg)).setVisibility(View.VISIBLE);
                        tab.setCustomView(tabView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    try {
                        // Mirror of the selected style: grey, normal weight, size 14, focus
                        // background hidden.
                        View tabView = tab.getCustomView();
                        ((TextView) tabView.findViewById(com.meltevia.common_library.R.id.custom_tab_title)).setTextColor(getResources().getColor(com.meltevia.common_library.R.color.rng_txt_disable_grey_color));
                        ((TextView) tabView.findViewById(com.meltevia.common_library.R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TextView) tabView.findViewById(com.meltevia.common_library.R.id.custom_tab_title)).setTextSize(14);
                        ((TextView) tabView.findViewById(com.meltevia.common_library.R.id.custom_tab_focus_bottom_bg)).setVisibility(View.INVISIBLE);
                        tab.setCustomView(tabView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.room_income_week_close_iv)
    public void closeDialog() {
        this.dismiss();
    }

    private void sendLoadRoomIncomeWeekRequest() {
        JSONObject sendJson = new JSONObject();
        // The body is an empty JSON object; the room and user ids are not sent here but passed to
        // each day's fragment.
        OKHttpHelper.getInstance().postJson(mContext, Protocol.GIFT_API_URL.ROOM_INCOME_WEEK_URL, sendJson.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult data) {
                doLoadRoomIncomeWeekResponse(data);
            }

            @Override
            public void onFailed(ResponseResult errorData) {
                // On failure the server message is shown and the existing tabs stay in place.
                Toast.makeText(mContext, errorData.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doLoadRoomIncomeWeekResponse(ResponseResult data) {
        if (!TextUtils.isEmpty(data.data)) {
            JSONArray roomIncomeWeekArray = JSON.parseArray(data.data);
            if (roomIncomeWeekArray != null && roomIncomeWeekArray.size() > 0) {
                // A new non-empty list replaces the old tabs and fragments; an empty or missing
                // list leaves them as they were.
                if (titleList.size() > 0) {
                    mTabLayout.removeAllTabs();
                    titleList.clear();
                    fragmentList.clear();
                }
                // Index of the first entry with a non-empty "today"; if no entry has one, it stays
                // 0.
                int todayPosition = 0;
                for (int i = 0; i < roomIncomeWeekArray.size(); i++) {
                    JSONObject roomIncomeJson = (JSONObject) roomIncomeWeekArray.get(i);
                    String today = roomIncomeJson.getString("today");
                    if (!TextUtils.isEmpty(today)) {
                        todayPosition = i;
                        break;
                    }
                }
                // Walks back from today, so tabs run newest first: with seven entries and today at
                // index 6, the tabs are 今日 (6), 昨日 (5), then 周 plus week for indexes 4 down to 0.
                // Entries with an empty date are skipped, so a tab's position can differ from its
                // array index; if no entry has "today", only index 0 is visited and no tab is
                // added.
                for (int i = todayPosition; i >= 0; i--) {
                    JSONObject roomIncomeJson = (JSONObject) roomIncomeWeekArray.get(i);
                    String today = roomIncomeJson.getString("today");
                    int week = roomIncomeJson.getIntValue("week");
                    String createDate = roomIncomeJson.getString("createDate");
                    if (i == todayPosition) {
                        if (!TextUtils.isEmpty(today)) {
                            // The today tab passes the "today" value itself as its date; older
                            // tabs use createDate.
                            addRoomIncomeWeekTab("今日", today);
                        }
                    } else if (i == todayPosition - 1) {
                        if (!TextUtils.isEmpty(createDate)) {
                            addRoomIncomeWeekTab("昨日", createDate);
                        }
                    } else {
                        if (!TextUtils.isEmpty(createDate)) {
                            addRoomIncomeWeekTab("周" + week, createDate);
                        }
                    }
                }
                // The adapter is told only after every tab and fragment has been added.
                mPageAdapter.notifyDataSetChanged();
                roomIncomeFragmentListRv.setCurrentItem(0);
                if (!fragmentList.isEmpty()) {
                    // Adding the first tab selects it before its fragment is in fragmentList, so
                    // the selection listener cannot record it; it is set here instead.
                    currentRoomIncomFragment = fragmentList.get(0);
                }
            }
        }
    }

    private void addRoomIncomeWeekTab(String title, String date) {
        TabLayout.Tab tab = mTabLayout.newTab();
        // Each tab gets its own inflated custom view, which the selection listeners restyle.
        View view = View.inflate(mContext, com.meltevia.common_library.R.layout.rng_home_channel_tab_layout, null);
        ((TextView) view.findViewById(com.meltevia.common_library.R.id.custom_tab_title)).setText(title);
        tab.setCustomView(view);
        mTabLayout.addTab(tab);
        titleList.add(title);
        RoomIncomeFragment roomIncomeFragment = new RoomIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putString("room_id", roomId);
        bundle.putString("user_id", userId);
        roomIncomeFragment.setArguments(bundle);
        // Added after addTab, which is why the selection listener finds fragmentList one short
        // when the first tab is selected.
        fragmentList.add(roomIncomeFragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the context from setParams with the one the fragment is attached to.
        this.mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Stops freshWeekIncome and hideRoomIncomeDialog from touching views that are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
