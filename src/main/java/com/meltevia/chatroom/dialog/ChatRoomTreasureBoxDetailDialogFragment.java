/*
 * A bottom-anchored DialogFragment shows two tabs of records for one project id in a pager that
 * cannot be swiped. Callers first call setParams with a context and a project id, then showDialog,
 * which shows the fragment through the activity's support FragmentManager only when that context
 * is a FragmentActivity. onCreateView sets the window size and animation, binds the views, and
 * reads the project id from the arguments, falling back to "1". It then builds the launch-record
 * and explore-record fragments under the child FragmentManager and links the tab layout to the
 * pager.
 */
package com.meltevia.chatroom.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.view.adapter.ChatRoomTreasureBoxFragmentPagerAdapter;
import com.meltevia.chatroom.view.fragment.BoxExploreRecordFragment;
import com.meltevia.chatroom.view.fragment.BoxLaunchRecordFragment;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.widget.CRTabLayout;
import com.meltevia.common_library.widget.NoSlidingViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝箱
 */
public class ChatRoomTreasureBoxDetailDialogFragment extends DialogFragment {

    @BindView(R2.id.chatroom_treasurebox_detail_tab)
    CRTabLayout mGiftTabLayout;
    @BindView(R2.id.chatroom_treasurebox_detail_viewpager)
    NoSlidingViewPager mGiftViewPager;

    private Context mContext;
    private ChatRoomTreasureBoxFragmentPagerAdapter mGiftFragmentPagerAdapter;

    private FragmentManager mChildFragmentManager;
    private ArrayList<String> titleList;
    private List<Fragment> mFragmentList;

    private String mProjectId;

    public int getLayoutId() {
        return R.layout.chatroom_treasurebox_detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The dialog and its window already exist by the time onCreateView runs for a shown
        // DialogFragment, so they can be configured here.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Passing the content view as parent supplies layout params for the root without attaching
        // it, since attachToRoot is false.
        View view = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content)
                , false);
        // A ColorDrawable with value 0 is fully transparent, so the default dialog frame does not
        // show around the layout.
        window.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams windowParams = window.getAttributes();
        // mContext is set in setParams; after recreation it falls back to the host activity.
        if (mContext == null) {
            mContext = getActivity();
        }
        int width = Utils.getScreenWidth(mContext);
        windowParams.width = width;

        // Height follows width rather than screen height; for example, a width of 1080 gives 1252
        // after truncation.
        int height = (int) (width * 1.16);
        windowParams.height = height;

        window.setAttributes(windowParams);

        window.setWindowAnimations(R.style.DialogAnimBottom);
        ButterKnife.bind(this, view);

        // init must run first, because the child fragments below are created with mProjectId.
        init();
        initFragment();
        return view;
    }

    /**
     * The project id goes into the arguments Bundle, which the framework keeps across recreation,
     * while mContext is an ordinary field that is not restored.
     */
    public void setParams(Context context, String projectId) {
        mContext = context;

        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        setArguments(bundle);
    }

    private void init() {
        if (getArguments() != null) {
            // Falls back to "1" when the key is missing; an empty stored value is also replaced by
            // the check below.
            mProjectId = getArguments().getString("projectId", "1");
        }

        if (TextUtils.isEmpty(mProjectId)) {
            mProjectId = "1";
        }
    }

    private void initFragment() {
        titleList = new ArrayList<String>();
        mFragmentList = new ArrayList();
        // The selection listener is empty; switching pages is handled by the tab layout's link to
        // the pager.
        mGiftTabLayout.setOnTabLayoutItemSelectListener(new CRTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int index) {
            }
        });

        // The order sets the tabs: launch records on tab 0, explore records on tab 1.
        mFragmentList.add(BoxLaunchRecordFragment.newInstance(mProjectId));
        mFragmentList.add(BoxExploreRecordFragment.newInstance(mProjectId));

        // The child manager nests the page fragments inside this dialog fragment rather than under
        // the activity.
        mChildFragmentManager = getChildFragmentManager();
        mGiftFragmentPagerAdapter = new ChatRoomTreasureBoxFragmentPagerAdapter(mChildFragmentManager, mFragmentList, 1);
        // With swiping off, the page changes only through tab selection.
        mGiftViewPager.setScrollable(false);
        mGiftViewPager.setAdapter(mGiftFragmentPagerAdapter);
        mGiftViewPager.setCurrentItem(0);
        mGiftTabLayout.setupWithViewPager(mGiftViewPager);
    }

    public void showDialog() {
        // If setParams was not called or was given a context that is not a FragmentActivity,
        // nothing is shown.
        if (mContext instanceof FragmentActivity) {
            show(((FragmentActivity) mContext).getSupportFragmentManager(),
                    "treasurebox_detail_bg");
        }
    }


    @OnClick(R2.id.chatroom_treasurebox_detail_rl_close)
    public void clickCloseBtn() {
        dismiss();
    }
}
