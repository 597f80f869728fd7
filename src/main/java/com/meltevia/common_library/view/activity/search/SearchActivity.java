/*
 * Search screen that takes a keyword from the input box, a hot word tag or a history tag, and
 * shows the results as two tabs, rooms and users, in a ViewPager. Each search records the keyword
 * in a history list kept newest first, capped at ten entries and saved to shared preferences as
 * one comma-joined string. It then removes the current tabs and, 200 ms later on the main handler,
 * builds new tabs from SearchRequestObject items that feed the pager adapter. Hot words come from
 * the presenter. A hot word with a non-zero parameterType opens a route or link instead of
 * searching, and a chat room target first needs storage and audio permissions. The isExistFragment
 * flag gates the tab listeners, so tabs are styled and counted only while a search is showing.
 */
package com.meltevia.common_library.view.activity.search;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.aroute.ArouterGate;
import com.meltevia.common_library.bean.HotWordEntity;
import com.meltevia.common_library.contract.SearchContract;
import com.meltevia.common_library.model.SearchModel;
import com.meltevia.common_library.presenter.SearchPresenter;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.tagview.FlowLayout;
import com.meltevia.common_library.widget.tagview.TagAdapter;
import com.meltevia.common_library.widget.tagview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@Route(path = "/user/homegroup_search")
public class SearchActivity extends VoiceBbBaseFragmentActivity<SearchPresenter, SearchModel> implements SearchContract.View {

    private static final int MAX_INPUT_LEN = 32;
    /**
     * Number of result tabs, rooms and users; it also sets the pager's offscreen limit so both
     * pages stay alive together.
     */
    private static final int MAX_TAB_NUM = 2;
    /**
     * Cap on stored history keywords; addHistoryRecordItem drops the oldest entries to stay within
     * it.
     */
    private static final int MAX_NUM_HISTORY_SERCH = 10;
    /**
     * Request code that links the chat room permission request in jumpBBVoiceAppRouteOrH5 to its
     * handling in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CHAT_ROOM_REQUEST_CODE = 666;

    @BindView(R2.id.home_search_tv_cancel)
    public TextView mTvCancel;
    @BindView(R2.id.home_search_et_input)
    public EditText mEditInput;
    @BindView(R2.id.home_search_iv_clear_input)
    public ImageView mIvClearInput;
    @BindView(R2.id.rl_delete_history)
    public RelativeLayout mIvDelHistory;
    @BindView(R2.id.fragment_home_search_tf_hot_flowlayout)
    public TagFlowLayout mFlowLayoutHot;
    @BindView(R2.id.fragment_home_search_tf_history_flowlayout)
    public TagFlowLayout mFlowLayoutHistory;
    @BindView(R2.id.home_search_iv_start_search)
    public ImageView mIvStartSearch;
    @BindView(R2.id.fragment_home_search_ll_hot)
    public LinearLayout mHotLayout;
    @BindView(R2.id.fragment_home_search_ll_history)
    public LinearLayout mHistoryLayout;
    @BindView(R2.id.serch_activity_tl_tabs)
    public TabLayout mTabLayout;
    @BindView(R2.id.serch_activity_viewpager)
    public ViewPager mViewPager;

    private SearchMyAdapter mPageAdapter;
    /**
     * Request objects behind the pager pages; this list is passed to the adapter, refilled by
     * createDyncTabViewPage and cleared before the screen finishes.
     */
    private ArrayList<SearchRequestObject> page_indexes = new ArrayList<>();
    private TagAdapter mHotTagAdapter;
    private TagAdapter mHistoryTagAdapter;
    private Handler mHandler;

    private ArrayList<HotWordEntity> mDatasTagHotWordEntity = new ArrayList<>();
    /**
     * History keywords in display order, newest at index 0; this order is the one written to
     * preferences.
     */
    private ArrayList<String> mDatasTagHistory = new ArrayList<>();
    /**
     * Mirrors the contents of mDatasTagHistory for membership checks, and its size decides when
     * addHistoryRecordItem trims, so both must be changed together.
     */
    private Set mHistorySet = new HashSet();

    /**
     * True only while result tabs exist; the tab selection listeners return early when it is
     * false.
     */
    private boolean isExistFragment = false;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box restores the hint and hides the clear icon, and any text does the
            // reverse, so setText("") elsewhere also resets both.
            int len = s.length();
            if (len > 0) {
                mEditInput.setHint("");
                mIvClearInput.setVisibility(View.VISIBLE);
            } else {
                mEditInput.setHint("输入房间号/用户昵称");
                mIvClearInput.setVisibility(View.INVISIBLE);
            }
        }
    };

    public boolean getIsExistFragment() {
        return isExistFragment;
    }

    /**
     * Updates the field and saves the same value in default preferences under "isExistFragment";
     * callers set the field and then pass it here so the two agree.
     */
    private void setIsExistFragment(boolean isExist) {
        this.isExistFragment = isExist;
        SPUtils.getDefault(ContextUtils.getContext()).putBoolean("isExistFragment", isExist);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void beforeViews() {
        //系统状态栏颜色设置
        StatusBarUtils.setStatusBarColor(this, 0xFFFFFFFF);
        // Empties every list before setup so that history read later in afterViews is not added on
        // top of old entries.
        mDatasTagHotWordEntity.clear();
        mDatasTagHistory.clear();
        mHistorySet.clear();
        page_indexes.clear();
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // No result tabs exist yet, so tab events stay ignored until the first search.
        isExistFragment = false;
        setIsExistFragment(isExistFragment);
        //友盟统计 用户对房间搜索的次数统计
        UMengUtils.umengSearchEvent("first_page_sousuo_1",true,null);
        //创建Handler
        mHandler = new Handler();

        // Fills mDatasTagHistory and mHistorySet from preferences before the tag adapters below
        // are built over those lists.
        reasdSPTagHistory();

        //如果没有数据，隐藏历史标签
        if (mHistorySet.size() > 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mHistoryLayout.setVisibility(View.GONE);
        }

        // page_indexes is still empty here; pages appear only after createDyncTabViewPage fills it
        // and notifies the adapter.
        mPageAdapter = new SearchMyAdapter(getSupportFragmentManager(), page_indexes);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setOffscreenPageLimit(MAX_TAB_NUM);
        // Hides the stock indicator; the selected tab is marked by the custom view's bottom image
        // instead.
        mTabLayout.setSelectedTabIndicatorHeight(0);
        final LayoutInflater mInflater = LayoutInflater.from(SearchActivity.this);
        mHotTagAdapter = new TagAdapter<HotWordEntity>(mDatasTagHotWordEntity) {
            @Override
            public View getView(FlowLayout parent, int position, HotWordEntity s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.hot_tag_tv,
                        mFlowLayoutHot, false);
                String hotWord = s.getHotWord();
                // A null or empty hot word shows as an empty tag rather than failing.
                tv.setText(TextUtils.isEmpty(hotWord) ? "" : hotWord);
                return tv;
            }
        };
        mFlowLayoutHot.setAdapter(mHotTagAdapter);
        //只选择一个标签
        mFlowLayoutHot.setMaxSelectCount(1);

        mHistoryTagAdapter = new TagAdapter<String>(mDatasTagHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv,
                        mFlowLayoutHistory, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayoutHistory.setAdapter(mHistoryTagAdapter);
        //只选择一个标签
        mFlowLayoutHistory.setMaxSelectCount(1);
    }

    /**
     * Used when a search starts, so the result tabs replace the tag sections.
     */
    private void hideHotTagHistoryTagData() {
        mHotLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * Each section is shown only if its list has entries, e.g. no hot words but three history
     * items leaves only the history section visible.
     */
    private void showHotTagHistoryTagData() {
        if(mDatasTagHotWordEntity == null || mDatasTagHotWordEntity.size() == 0){
            mHotLayout.setVisibility(View.GONE);
        }else{
            mHotLayout.setVisibility(View.VISIBLE);
        }

        if(mDatasTagHistory == null || mDatasTagHistory.size() == 0){
            mHistoryLayout.setVisibility(View.GONE);
        }else{
            mHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the flag to false first, so removing tabs does not trigger the selection styling and
     * analytics in the tab listener.
     */
    private void delAllTabFragments() {
        isExistFragment = false;
        setIsExistFragment(isExistFragment);
        //删除之前的fragment
        int oldCount = mPageAdapter.getCount();
        // The count is read once before the loop because each pass removes index 0 from both the
        // tab layout and the adapter; two tabs mean two passes.
        for (int i = 0; i < oldCount; i++) {
            mTabLayout.removeTabAt(0);
            mPageAdapter.deletePage(0);
        }
    }

    @Override
    public void initData() {
        // Asks for hot words, whose result comes back through getHotWordDataSuccess or
        // getHotWordDataFailed, and raises the keyboard on the input box.
        processGetHotWord();

        //抬起软键盘
        showSoftInputFromWindow(mEditInput);
    }

    /**
     * 强制显示软键盘
     *
     * @param editText 输入框
     */
    public void showSoftInputFromWindow(@NonNull EditText editText) {
        // Focus must be enabled and requested before the window's soft input mode keeps the
        // keyboard shown.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    //从list1中删除在list2中也存在的元素
    private ArrayList<String> listDeleteSomeItem(ArrayList<String> list1, ArrayList<String> list2) {
        // Removes matches through the iterator, in place, and returns list1 itself; e.g. list1 [a,
        // b, c] with list2 [b] leaves [a, c].
        Iterator<String> it = list1.iterator();
        while (it.hasNext()) {
            String strFirst = it.next();
            for (int i = 0; i < list2.size(); i++) {
                String strSecond = list2.get(i);
                if (strFirst.equals(strSecond)) {
                    it.remove();
                }
            }
        }
        return list1;
    }

    @Override
    public void addListeners() {
        mEditInput.addTextChangedListener(mTextWatcher);

        mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    hideSoftInput();
                    // Text is trimmed, so an input of only spaces starts no search, though the
                    // action is still consumed.
                    final String inputText = mEditInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputText)) {
                        //友盟统计
                        UMengUtils.umengSearchEvent("first_page_sousuo_2",false,inputText);
                        addHistoryRecordItem(inputText);

                        hideHotTagHistoryTagData();
                        //删除之前的fragment
                        delAllTabFragments();
                        // New tabs are built in a later message, 200 ms on, after the current
                        // event has finished removing the old tabs and pages.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createDyncTabViewPage(inputText);
                            }
                        }, 200);
                    }
                    return true;
                }
                return false;
            }
        });

        // The search icon runs the same steps as the keyboard search action: analytics, history,
        // hide the tags, clear the tabs, then build new tabs after a delay.
        mIvStartSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inputText = mEditInput.getText().toString().trim();
                if (!TextUtils.isEmpty(inputText)) {
                    //友盟统计
                    UMengUtils.umengSearchEvent("first_page_sousuo_2",false,inputText);
                    addHistoryRecordItem(inputText);
                    hideHotTagHistoryTagData();
                    //删除之前的fragment
                    delAllTabFragments();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createDyncTabViewPage(inputText);
                        }
                    }, 200);
                }
            }
        });

        mFlowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //当前热词数据为空,不处理
                if(mDatasTagHotWordEntity == null || mDatasTagHotWordEntity.size() == 0){
                    return true;
                }

                if(mDatasTagHotWordEntity.size() <= position){
                    return true;
                }
                HotWordEntity entity = mDatasTagHotWordEntity.get(position);
                if (entity == null) {
                    return true;
                }
                //默认显示热词
                final String input =  mDatasTagHotWordEntity.get(position).getHotWord();
                //parameterType非0时跳转页面或链接，否则按热词搜索
                if (entity != null && entity.getParameterType() != 0) {
                    //启动指定页面或者打开h5链接
                    jumpBBVoiceAppRouteOrH5(entity.getParameter());
                    // After a jump the keyword still goes into history, and the tag sections are
                    // shown rather than hidden because no result tabs are built.
                    if (!TextUtils.isEmpty(input)) {
                        //友盟统计
                        UMengUtils.umengSearchEvent("first_page_sousuo_2",false,input);
                        addHistoryRecordItem(input);
                        showHotTagHistoryTagData();
                    }
                    return true;
                }
                //按热词搜索
                String hotWord = mDatasTagHotWordEntity.get(position).getHotWord();
                // With parameterType 0 an empty hot word cannot be searched, so the click is
                // consumed and nothing happens.
                if (TextUtils.isEmpty(hotWord)) {
                    return true;
                }

                if (!TextUtils.isEmpty(input)) {
                    //友盟统计
                    UMengUtils.umengSearchEvent("first_page_sousuo_2",false,input);
                    // Setting the text fires the watcher, which clears the hint and shows the
                    // clear icon, so the box shows the word being searched.
                    mEditInput.setText(input);
                    addHistoryRecordItem(input);
                    hideHotTagHistoryTagData();
                    //删除之前的fragment
                    delAllTabFragments();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createDyncTabViewPage(input);
                        }
                    }, 200);
                }
                return true;
            }
        });

        mFlowLayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Taken straight from the list behind the history adapter, so the position matches
                // the tag clicked; a repeat search moves it to the front.
                final String input = mDatasTagHistory.get(position);
                if (!TextUtils.isEmpty(input)) {
                    //友盟统计
                    UMengUtils.umengSearchEvent("first_page_sousuo_2",false,input);
                    mEditInput.setText(input);
                    addHistoryRecordItem(input);
                    hideHotTagHistoryTagData();
                    //删除之前的fragment
                    delAllTabFragments();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createDyncTabViewPage(input);
                        }
                    }, 200);
                }
                return true;
            }
        });

        mIvDelHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the set and the list, refreshes the adapter, and saves an empty string,
                // so the history stays empty after the screen is reopened.
                mHistorySet.clear();
                mDatasTagHistory.clear();
                mHistoryTagAdapter.modify(mDatasTagHistory);
                saveSPTagHistory(mDatasTagHistory);
                mHistoryLayout.setVisibility(View.GONE);
            }
        });

        mIvClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the result tabs first, then empties the box (the watcher restores the
                // hint), then shows the tag sections again.
                delAllTabFragments();
                mEditInput.setText("");
                showHotTagHistoryTagData();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared page list before finishing the activity.
                page_indexes.clear();
                finish();
            }
        });

        // Swiping the pager updates the selected tab; the tab listener below does the reverse by
        // setting the pager's current item.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignores selection events while no search is showing, such as when tabs are
                // removed in delAllTabFragments.
                if (!getIsExistFragment()) {
                    return;
                }
                // Tab 0 is rooms and any other position is users, matching the order built in
                // createDyncTabViewPage.
                if(tab.getPosition() == 0){
                    //友盟统计 房间搜索结果页用于统计点击房间tab的次数
                    UMengUtils.umengSearchEvent("first_page_sousuo_3",false,null);
                }else{
                    //友盟统计 房间搜索结果页用于统计点击用户tab的次数
                    UMengUtils.umengSearchEvent("first_page_sousuo_4",false,null);
                }
                //设置viewpager跟着tab的切换而切换
                mViewPager.setCurrentItem(tab.getPosition());
                // The custom view and its child views are looked up by id; if anything is missing
                // the exception is printed and the tab keeps its current look.
                if (tab != null) {
                    try {
                        View customView = tab.getCustomView();
                        ((TextView) customView.findViewById(R.id.custom_tab_title)).setTextColor(getResources().getColor(R.color.foucs_tab_select_text_color));
                        ((TextView) customView.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((ImageView) customView.findViewById(R.id.custom_tab_focus_bottom_bg)).setVisibility(View.VISIBLE);
                        tab.setCustomView(customView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (!getIsExistFragment()) {
                    return;
                }
                // Reverses the selected style: normal colour, normal typeface and a hidden bottom
                // image.
                if (tab != null) {
                    try {
                        View customView = tab.getCustomView();
                        ((TextView) customView.findViewById(R.id.custom_tab_title)).setTextColor(getResources().getColor(R.color.foucs_tab_normal_text_color));
                        ((TextView) customView.findViewById(R.id.custom_tab_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((ImageView) customView.findViewById(R.id.custom_tab_focus_bottom_bg)).setVisibility(View.INVISIBLE);
                        tab.setCustomView(customView);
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

    /**
     * Holds the jump target while the permission dialog is shown, so onRequestPermissionsResult
     * can read the roomId from it; it is reset to null afterwards.
     */
    private String mTempUrl = null;
    private void jumpBBVoiceAppRouteOrH5(String jumpTarget) {
        Uri paramUri = Uri.parse(jumpTarget);
        if (paramUri != null) {
            String scheme = paramUri.getScheme();
            String host = paramUri.getHost();
            if ("bbVoiceAppRoute".equalsIgnoreCase(scheme)) {
                if ("chatRoomDetail".equalsIgnoreCase(host)) {
                    //房间的话需要特殊处理权限问题
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // All three permissions are granted, so the room's lock check request is
                        // sent at once with the current user id.
                        String roomId = paramUri.getQueryParameter("roomId");
                        //检查目标房间是否锁房
                        sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(), roomId);
                    } else {
                        // Only the permissions not yet granted are requested, e.g. just
                        // RECORD_AUDIO if storage access is already granted.
                        ArrayList<String> permissionList = new ArrayList<>();
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.RECORD_AUDIO);
                        }
                        String[] permissions = new String[permissionList.size()];
                        for (int i = 0; i < permissionList.size(); i++) {
                            permissions[i] = permissionList.get(i);
                        }
                        // The target is saved before the request, since the result arrives later
                        // in a separate callback.
                        mTempUrl = jumpTarget;
                        ActivityCompat.requestPermissions(this, permissions, PERMISSION_CHAT_ROOM_REQUEST_CODE);
                    }
                } else {
                    // Any other host under this scheme, and any other scheme such as a web link,
                    // goes to ArouterGate.GateProcess.
                    ArouterGate.GateProcess(this, jumpTarget);
                }
            } else {
                ArouterGate.GateProcess(this, jumpTarget);
            }
        }
    }

    /**
     * 检查权限申请结果
     */
    private boolean checkPermissionGrantResults(int[] grantResults) {
        // Returns false at the first entry that is not granted; an empty array returns true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissionGrantResults(grantResults);
        // For the chat room request code, the roomId is read back from the saved target and the
        // room lock check is sent.
        if (PERMISSION_CHAT_ROOM_REQUEST_CODE == requestCode) {
            Uri uri = Uri.parse(mTempUrl);
            if (uri != null) {
                String roomId = uri.getQueryParameter("roomId");
                //检查目标房间是否锁房
                sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(), roomId);
            }
            // Cleared so a later result does not reuse an old target.
            mTempUrl = null;
        }
    }

    /**
     * Reads the comma-joined string under "TagHistory", e.g. "b,a" gives list [b, a] and set {b,
     * a}; the default empty string adds nothing.
     */
    private void reasdSPTagHistory() {
        String data = SPUtils.getDefault(ContextUtils.getContext()).getString("TagHistory", "");
        if (!TextUtils.isEmpty(data)) {
            // A value with no comma is a single entry and is added as it is.
            if (data.contains(",")) {
                String[] split = data.split(",");
                for (int i = 0; i < split.length; i++) {
                    mDatasTagHistory.add(split[i]);
                    mHistorySet.add(split[i]);
                }
            } else {
                mDatasTagHistory.add(data);
                mHistorySet.add(data);
            }
        }
    }

    /**
     * Joins the list with commas in display order, e.g. [b, a] becomes "b,a"; an empty list saves
     * an empty string, which reasdSPTagHistory reads as no history.
     */
    private void saveSPTagHistory(ArrayList<String> list) {
        if (list.size() > 0) {
            StringBuffer buffer = new StringBuffer("");
            buffer.append(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                buffer.append(",");
                buffer.append(list.get(i));
            }
            SPUtils.getDefault(ContextUtils.getContext()).putString("TagHistory", buffer.toString());
        } else {
            SPUtils.getDefault(ContextUtils.getContext()).putString("TagHistory", "");
        }
    }

    private void addHistoryRecordItem(String input) {
        if (!TextUtils.isEmpty(input)) {
            // A keyword already present moves to index 0 and the count stays the same, e.g. [c, b,
            // a] plus b becomes [b, c, a].
            if (mHistorySet.contains(input)) {
                mDatasTagHistory.remove(input);
                mDatasTagHistory.add(0, input);
                saveSPTagHistory(mDatasTagHistory);
                mHistoryTagAdapter.modify(mDatasTagHistory);
            } else {
                int size = mHistorySet.size();
                // Under the cap the keyword is simply put at the front; nine entries become ten.
                if (size < MAX_NUM_HISTORY_SERCH) {
                    mHistorySet.add(input);
                    mDatasTagHistory.add(0, input);
                    saveSPTagHistory(mDatasTagHistory);
                    mHistoryTagAdapter.modify(mDatasTagHistory);
                } else if (size == MAX_NUM_HISTORY_SERCH) {
                    // At exactly ten entries the last, oldest one at index 9 is dropped before the
                    // new keyword goes to the front, so the count stays ten.
                    String item = mDatasTagHistory.get(MAX_NUM_HISTORY_SERCH - 1);
                    mHistorySet.remove(item);
                    mDatasTagHistory.remove(item);
                    mHistorySet.add(input);
                    mDatasTagHistory.add(0, input);
                    saveSPTagHistory(mDatasTagHistory);
                    mHistoryTagAdapter.modify(mDatasTagHistory);
                } else if (size > MAX_NUM_HISTORY_SERCH) {
                    // Above the cap, every entry from index 9 onward is dropped, which keeps nine,
                    // and the new keyword makes ten.
                    ArrayList<String> tempList = new ArrayList<>();
                    for (int i = MAX_NUM_HISTORY_SERCH - 1; i < mDatasTagHistory.size(); i++) {
                        tempList.add(mDatasTagHistory.get(i));
                    }
                    for (int i = 0; i < tempList.size(); i++) {
                        mHistorySet.remove(tempList.get(i));
                        mDatasTagHistory.remove(tempList.get(i));
                    }
                    mHistorySet.add(input);
                    mDatasTagHistory.add(0, input);
                    saveSPTagHistory(mDatasTagHistory);
                    mHistoryTagAdapter.modify(mDatasTagHistory);
                }
            }
        }
    }

    /**
     * Builds the rooms tab with type "0" and the users tab with type "1", both carrying the
     * keyword, and adds them to the tab layout and to page_indexes in that order.
     */
    private void createDyncTabViewPage(final String keyword) {
        page_indexes.clear();
        // Set before addTab so the selection event for the first added tab passes the listener's
        // check and gets the selected style.
        isExistFragment = true;
        setIsExistFragment(isExistFragment);
        ArrayList<SearchRequestObject> tempList = new ArrayList<>();
        SearchRequestObject bean_zero = new SearchRequestObject();
        bean_zero.setTitle("房间");
        bean_zero.setType("0");
        bean_zero.setKeyword(keyword);
        tempList.add(bean_zero);
        SearchRequestObject bean_one = new SearchRequestObject();
        bean_one.setTitle("用户");
        bean_one.setType("1");
        bean_one.setKeyword(keyword);
        tempList.add(bean_one);
        // tempList holds exactly MAX_TAB_NUM items, so the loop reads every request object once.
        for (int i = 0; i < MAX_TAB_NUM; i++) {
            String titile = tempList.get(i).getTitle();
            TabLayout.Tab newTab = mTabLayout.newTab();
            View customView = View.inflate(this, R.layout.rng_custom_search_tab_layout, null);
            ((TextView) customView.findViewById(R.id.custom_tab_title)).setText(titile);
            newTab.setCustomView(customView);
            mTabLayout.addTab(newTab);
            page_indexes.add(tempList.get(i));
        }
        // The adapter is told to rebuild its pages from the refilled page_indexes.
        mPageAdapter.notifyDataSetChanged();
    }

    private void processGetHotWord() {
        JSONObject jsonObj = new JSONObject();
        // The request body is an empty JSON object.
        mPresenter.sendGetHotWordRequest(mContext, jsonObj);
    }

    @Override
    public void getHotWordDataSuccess(String resultData) {
        //清除上次获取的数据
        mDatasTagHotWordEntity.clear();
        // Expects a JSON array of objects with parameterType, parameter and hotWord; the list is
        // cleared first so repeated calls replace the entries rather than add to them.
        JSONArray jsArray = JSON.parseArray(resultData);
        int count = jsArray.size();
        // An empty array empties the hot tags and hides their section.
        if (count == 0) {
            mHotTagAdapter.modify(mDatasTagHotWordEntity);
            mHotLayout.setVisibility(View.GONE);
            return;
        }
        if (count > 0) {
            int i1 = mHotLayout.getVisibility();
            if (i1 != View.VISIBLE) {
                mHotLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < count; i++) {
                JSONObject json = (JSONObject) jsArray.get(i);
                HotWordEntity hotWordEntity = new HotWordEntity();
                // getIntValue gives 0 when parameterType is missing, and 0 makes a tag click
                // search for the word instead of jumping.
                hotWordEntity.setParameterType(json.getIntValue("parameterType"));
                hotWordEntity.setParameter(json.getString("parameter"));
                hotWordEntity.setHotWord(json.getString("hotWord"));
                mDatasTagHotWordEntity.add(hotWordEntity);
            }
            mHotTagAdapter.modify(mDatasTagHotWordEntity);
        }
    }

    @Override
    public void getHotWordDataFailed(String resultData) {

    }

    /**
     * SHOW_FORCED asks the input method to show the keyboard for the input box.
     */
    private void showSoftInput() {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.showSoftInput(mEditInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the input box's window token.
        methodManager.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
    }
}
