/*
 * Activity that shows an ad banner above a strip of skill-category tabs, each tab backed by a
 * pager page, with pull-to-refresh and a filter popup. A full load runs as a chain: initData or a
 * pull sets mRefreshLoadingAllData and fetches the ads, and either ad answer calls
 * afterGetAdvGetSkillFragmentTab. That method requests the tab configuration while no tabs exist,
 * and refreshes the visible page once they do. Category data lives in parallel lists kept at
 * matching indexes (mListConditions, selecte_channel, skillIdArrayList). Filter choices arrive as
 * EventBus events, are stored in lastRecordConditionIds and pushed to the matching page, and are
 * cleared when a reset event arrives or the user picks a tab outside the filter.
 */
package com.meltevia.common_library.view.activity.play;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.AccompanyPlayConditionEntity;
import com.meltevia.common_library.bean.AccompanyPlayIndexScreenEntity;
import com.meltevia.common_library.bean.ChannelEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.banner.BannerView;
import com.meltevia.common_library.widget.banner.OmsCommonConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Opened through ARouter by this path; an optional int extra "skillId" chooses the tab shown
 * first.
 */
@Route(path = "/user/accompany_play_activity")
public class AccompanyPlayHomeFragment extends VoiceBbBaseFragmentActivity {
    /**
     * Filter channel built by the last condition event: the event's skill id plus the parsed
     * condition ids, handed to the adapter for that tab.
     */
    private ChannelEntity mChannelEntity;
    /**
     * Condition ids of the active filter, as Integer values in a raw Set. Non-empty means a filter
     * is on: the filter button is highlighted and the popup preselects these ids. It is emptied on
     * a reset event or when a tab outside the filter is picked.
     */
    private Set lastRecordConditionIds = new HashSet<>();
    /**
     * Whole screen-config list from the tab request, given to the filter popup as its source.
     */
    private List<AccompanyPlayIndexScreenEntity> mList;
    /**
     * One ChannelEntity per category, each holding a single condition id. The same list object is
     * given to the adapter in afterViews, then cleared and refilled in place by the tab request.
     */
    private List<ChannelEntity> selecte_channel;
    /**
     * Titles of the tabs actually added; channels with an empty description are left out.
     */
    private ArrayList<String> titleList;
    /**
     * Category conditions in server order; the entry at index i here matches selecte_channel and
     * skillIdArrayList at i.
     */
    private List<AccompanyPlayConditionEntity> mListConditions;
    private MyViewPagerAdapter adapter;
    /**
     * Set in onStop and cleared in onResume. While it is set, a late tab answer and
     * refreshFocusFragment do nothing.
     */
    private boolean mIsStop = false;
    private final String BAR_ADV_TIME_INTERVAL = "10";//广告播放间隔

    @OnClick(R.id.ll_accompany_paly_btn_back)
    public void clickBtnClose(){
       finish();
    }
    @OnClick(R.id.ll_accompany_paly_btn_dashenbang)
    public void clickDaShenBang() {
        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK,mContext, RngConstants.H5UrlConstans.GREAT_PLAY_LIST_URL);
    }

    @BindView(R.id.accompany_pay_screen_layout)
    public LinearLayout mScreenLinearLayout;
    @BindView(R.id.iv_screen_icon)
    public ImageView mIvScreenIcon;
    @BindView(R.id.tv_screen_text)
    public TextView mTvScreenText;
    @BindView(R.id.rl_accompany_pay_parent_layout)
    public RelativeLayout mRlParentScreenLayout;
    @BindView(R.id.fragment_accompany_play_swipeRefreshLayout)
    public SmartRefreshLayout mSystemSwipeRefreshLayout;
    //广告
    @BindView(R.id.accompany_play_bv_banner)
    public BannerView mBannerView;


    /**
     * True from the start of a full reload until the tab answer, a tab failure, a refresh of the
     * current page, or onStop clears it. It tells the ad callbacks to continue the chain and turns
     * further pulls into no-ops.
     */
    private boolean mRefreshLoadingAllData = false;
    @Override
    protected void beforeViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsStop = false;
        // Resumes the banner scrolling that onPause stopped.
        if (mBannerView != null) {
            mBannerView.setAutoScrollable(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerView != null) {
            mBannerView.setAutoScrollable(false);
        }
        //activity---pause时，停止播放语音
        AudioPlayUtil.getInstance().stopAudioPlay();
    }

    /**
     * 开始获取广告
     */
    private String mOldJsonAdvertisement = null;
    /**
     * Posts position "4", osType "0" and the user id when one is stored. Either outcome moves the
     * chain on: success goes through omsDataUpdateConfig, and failure toasts the server message
     * and calls afterGetAdvGetSkillFragmentTab directly, so a failed ad request does not hold back
     * the tabs.
     */
    private void getAccompanyPlayAdvData(){
        if (mIsNotNetWork) {
            return;
        }
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("position","4");
        object.put("osType","0");
        if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
            object.put("userId",UserInfoManager.getKeyUserId());
        }
        String url  = Protocol.USER_API_URL.FIND_ADVERTISEMENT_URL;
        String json = object.toJSONString();
        OKHttpHelper.getInstance().postJson(mContext, url, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult baseResponse) {
                omsDataUpdateConfig(baseResponse.data);
            }

            @Override
            public void onFailed(ResponseResult baseResponse) {
                RngToastUtil.toastShow(mContext,baseResponse.msg,Toast.LENGTH_SHORT);
                afterGetAdvGetSkillFragmentTab();
            }
        });
    }
    /**
     * Continues a reload after the ad answer and does nothing unless one is pending. Once tabs
     * exist, the visible page is refreshed and the reload ends here. Before that, the flag is left
     * set so the tab request's own answer can end it.
     */
    private void afterGetAdvGetSkillFragmentTab(){
        // Network callbacks can land while the activity is closing; views are not touched then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if(mRefreshLoadingAllData){
            if(mIsAddTabLayout){
                refreshFocusFragment();
                mRefreshLoadingAllData = false;
                mSystemSwipeRefreshLayout.finishRefresh();
            }else{
                sendAccompanyPlayIndexScreen();//一定要先获取完广告后，再加载布局分类技能列表
            }
        }
    }

  /**
   * Asks the adapter to reload the page at the current pager position, skipped while stopped. A
   * negative position is clamped to 0.
   */
  private void refreshFocusFragment(){
      if (mIsStop) return;
      int currentItem = vp_pager.getCurrentItem();
      currentItem = currentItem < 0 ? 0 : currentItem;
      adapter.refreshFocusFragment(currentItem);
  }

    /**
     * 加载Banner广告
     */
    public void omsDataUpdateConfig(String es) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        afterGetAdvGetSkillFragmentTab();

        // Empty text or "[]" hides the banner and forgets the cached JSON, so the next non-empty
        // answer is rebuilt.
        if (TextUtils.isEmpty(es) || "[]".equalsIgnoreCase(es)) {
            mBannerView.setVisibility(View.GONE);
            mOldJsonAdvertisement = null;
            return;
        }

        // Rebuilds only when the text differs from the last one shown (compared ignoring case). An
        // identical answer keeps the current banner untouched.
        if (!TextUtils.isEmpty(es) && !es.equalsIgnoreCase(mOldJsonAdvertisement)) {
            mOldJsonAdvertisement = es;
            OmsCommonConfig omsCommonConfig = new OmsCommonConfig();

            List<OmsCommonConfig.ContentFile> omsContentFileList = new ArrayList<>();
            JSONArray jsonArray = JSON.parseArray(es);
            // Each entry with a non-empty advUrl becomes one banner item, whose image is advUrl
            // and whose jump target is the entry's parameter. Entries without advUrl are dropped,
            // so three entries with one empty advUrl give a two-item banner.
            for (int i = 0; i < jsonArray.size(); i ++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                jsonObject.getString("parameterType");
                String advUrl = jsonObject.getString("advUrl");
                String parameter = jsonObject.getString("parameter");
                if (!TextUtils.isEmpty(advUrl)) {
                    OmsCommonConfig.ContentFile contentFile = new OmsCommonConfig.ContentFile();
                    contentFile.setResUrl(advUrl);//资源URL
                    contentFile.setIsNeedLogin("0");
                    contentFile.setResName("资源名字");
                    contentFile.setResId("203420");
                    contentFile.setPosition("105");
                    contentFile.setJumpModel("2");
                    contentFile.setJumpTarget(parameter);
                    omsContentFileList.add(contentFile);
                }
            }
            omsCommonConfig.setContentFileList(omsContentFileList);
            omsCommonConfig.setTimeInterval(BAR_ADV_TIME_INTERVAL);
            if (omsCommonConfig.getContentFileList() != null && mBannerView != null) {
                mBannerView.updateBanner(omsCommonConfig);
                mBannerView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Set once tabs have been built and never cleared. Later reloads therefore refresh the visible
     * page instead of requesting the tabs again.
     */
    private boolean mIsAddTabLayout = false;//筛选条件是否渲染
    private boolean isCreated = false;
    /**
     * Checked before each request; when it is set, both the ad request and the tab request are
     * skipped.
     */
    private boolean mIsNotNetWork = false;

    @Override
    public void onDestroy() {
        // Pairs with the register call in afterViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping abandons any reload in progress. The spinner is closed, pulls are re-enabled
        // and the flag is cleared, so the next pull starts a fresh chain. A tab answer that
        // arrives while stopped is dropped.
        mIsStop = true;
        mSystemSwipeRefreshLayout.finishRefresh();
        mSystemSwipeRefreshLayout.setEnableRefresh(true);
        if(mRefreshLoadingAllData){
            mRefreshLoadingAllData = false;
        }
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Registered before any request is sent, so condition events posted while this screen
        // lives are received.
        EventBus.getDefault().register(this);
        // Skill id of the tab to open first; 0 when the extra is absent.
        mEnterSkillId = getIntent().getIntExtra("skillId",0);
        titleList = new ArrayList<>();
        mList = new ArrayList<>();
        mListConditions = new ArrayList<>();
        selecte_channel = new ArrayList<>();
        // The adapter gets selecte_channel while it is still empty; showTabFragment later fills it
        // and calls RefreshFragments.
        adapter = new MyViewPagerAdapter(mContext, getSupportFragmentManager(), selecte_channel);
        vp_pager.setAdapter(adapter);
        //初始化广告参数
        mBannerView.setBannerType("AccompanyPlayBanner");
        mBannerView.setTag("106");
        mBannerView.setAutoScrollable(true);
        // The banner stays hidden until omsDataUpdateConfig has at least one ad to show.
        mBannerView.setVisibility(View.GONE);
        mSystemSwipeRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is offered; loading more is turned off.
        mSystemSwipeRefreshLayout.setEnableLoadMore(false);
    }
     private int mEnterSkillId = 0;//接收用户进入的技能id
     /**
      * Skill id of each category, in the same order as mListConditions. The index found here is
      * used as the pager position by preEnterSkillIdFragment.
      */
     private ArrayList skillIdArrayList = new ArrayList<>();//用来记录tabLayout下标和skillId

    @Override
    public void initData() {
        // Marks a reload so the ad callback goes on to request the tabs.
        mRefreshLoadingAllData = true;
        getAccompanyPlayAdvData();
    }

    @Override
    public void  addListeners() {
        isCreated = true;

        mSystemSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Ignores pulls while a reload is in flight. The flag is cleared by the tab-config
                // answer, afterGetAdvGetSkillFragmentTab or onStop.
                if(mRefreshLoadingAllData){
                    return;
                }
                mRefreshLoadingAllData = true;
                getAccompanyPlayAdvData();
            }
        });
        // Swipes update the tab strip. The tab listener below does the reverse and moves the pager
        // when a tab is picked.
        vp_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_pager.setCurrentItem(tab.getPosition());
                if (tab != null) {
                    // A tab without its custom view throws here; the exception is printed and the
                    // filter handling below still runs.
                    try {
                        View customView = tab.getCustomView();
                        ((TextView) customView.findViewById(R.id.accompanyplay_skillconditionids_tab_title)).setTextColor(getResources().getColor(R.color.rng_txt_enable_black_color));
                        ((TextView) customView.findViewById(R.id.accompanyplay_skillconditionids_tab_title)).setBackgroundResource(R.drawable.shape_bg_ffdc21_fourteen_round_rect);
                        tab.setCustomView(customView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Filter handling: if the selected tab's condition ids share any id with the
                // active filter, the filter stays. Otherwise the filter is dropped, and the first
                // attached page still holding more than one condition id is reloaded with just its
                // own category id. Example: filter {12,15} and selected tab [20] do not match, so
                // the filter is cleared; if page 0 shows [12,15], it is reloaded with the id from
                // mListConditions[0].
                int selectIndex = tab.getPosition();
                ChannelEntity channelEntity = selecte_channel.get(selectIndex);
                if(lastRecordConditionIds.size() > 0){
                    boolean isFinded = false;
                    for(int i = 0; i < channelEntity.getConditionIds().size(); i++){
                        int id = channelEntity.getConditionIds().get(i);
                        // Boxed to Integer to match the values that lastRecordConditionIds holds.
                        if(lastRecordConditionIds.contains(Integer.valueOf(id))){
                            isFinded = true;
                            break;
                        }
                    }
                    if(isFinded){
                        return;
                    }
                    lastRecordConditionIds.clear();
                    //覆盖筛选ui上的颜色状态
                    refreshScreenChoiceIconTextColor();

                    // Only one page is reset, because the loop stops at the first match.
                    for(int i = 0; i < mListConditions.size(); i++){
                        if(adapter.getTestIsAttachedFrgment(i)){
                            ChannelEntity attachedChannelEntity = adapter.getTestAttachedFrgmentChannelEntity(i);
                            if(attachedChannelEntity != null && attachedChannelEntity.getConditionIds() !=null && attachedChannelEntity.getConditionIds().size() > 1){
                                int curSkillId = attachedChannelEntity.getSkillId();
                                ChannelEntity tempChannelEntity = new ChannelEntity();
                                ArrayList<Integer> temp = new ArrayList<>();
                                temp.add(mListConditions.get(i).getConditionId());
                                tempChannelEntity.setConditionIds(temp);
                                tempChannelEntity.setSkillId(curSkillId);
                                adapter.RefreshFragments(i,tempChannelEntity,mContext);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes the selected look that onTabSelected applied.
                if (tab != null) {
                    try {
                        View customView = tab.getCustomView();
                        ((TextView) customView.findViewById(R.id.accompanyplay_skillconditionids_tab_title)).setTextColor(getResources().getColor(R.color.rng_txt_disable_grey_color));
                        ((TextView) customView.findViewById(R.id.accompanyplay_skillconditionids_tab_title)).setBackgroundResource(R.color.rng_white);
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

        mScreenLinearLayout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // The tab strip is hidden while the popup is open and shown again when it is
                // dismissed.
                mTabLayout.setVisibility(View.GONE);
                // The popup spans the full screen width, with a minimum height of 348dp converted
                // to pixels.
                int popupWindowMinHigth = AbScreenUtils.dp2px(mContext,348);
                int witdh = mContext.getResources().getDisplayMetrics().widthPixels;
                Set selectIds = new HashSet<>();
                // Preselection uses the active filter if there is one. Otherwise it uses the
                // current page's condition id, so page 2 preselects mListConditions[2]. With no
                // categories loaded, the popup is not shown.
                if(lastRecordConditionIds != null && lastRecordConditionIds.size() > 0){
                    selectIds.addAll(lastRecordConditionIds);
                }else if(lastRecordConditionIds.size() == 0 && mListConditions.size() > 0){
                    int tabPosition = vp_pager.getCurrentItem();
                    if(tabPosition < mListConditions.size()){
                        selectIds.add(mListConditions.get(tabPosition).getConditionId());
                    }
                }else{
                    return;
                }

                AccompanyPlayConditionsPopWindow accompanyPlayConditionsPopWindow = new AccompanyPlayConditionsPopWindow(mContext, witdh, popupWindowMinHigth, mList, selectIds, new AccompanyPlayConditionsPopWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                accompanyPlayConditionsPopWindow.showAsDropDown(mRlParentScreenLayout);

                accompanyPlayConditionsPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                    @Override
                    public void onDismiss() {
                        // Restores the tab strip and recolours the filter button to match the
                        // filter state after the popup closes.
                        mTabLayout.setVisibility(View.VISIBLE);
                        refreshScreenChoiceIconTextColor();
                    }
                });
            }
        });
    }

    /**
     * Shows the focus icon and colour while a filter is active, and the normal icon with black
     * text otherwise.
     */
    public void refreshScreenChoiceIconTextColor(){
        if(lastRecordConditionIds.size() > 0 ){
            mIvScreenIcon.setImageResource(R.drawable.screen_focus);
            mTvScreenText.setTextColor(getResources().getColor(R.color.accompany_play_screen_focus_txt_color));
        }else{
            mIvScreenIcon.setImageResource(R.drawable.screen_normal);
            mTvScreenText.setTextColor(getResources().getColor(R.color.rng_black));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompany_play;
    }
    @BindView(R.id.accompany_pay_tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.accompany_pay_viewPager)
    public ViewPager vp_pager;

    /**
     * Fetches the screen configuration and builds the category tabs from it. It is reached only
     * through afterGetAdvGetSkillFragmentTab, while no tabs exist yet.
     */
    private void sendAccompanyPlayIndexScreen() {
        if (mIsNotNetWork) {
            return;
        }
        String url = Protocol.PLAY_DETAIL_API_URL.ACCOMPANY_PLAY_INDEX_SCREEN_URL;
        com.alibaba.fastjson.JSONObject jsonBody = new com.alibaba.fastjson.JSONObject();
        try {
            // Sends an empty JSON object as the request body.
            OKHttpHelper.getInstance().getJson(mContext, url,jsonBody.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult baseResponse) {
                    // Answers that arrive after onStop are dropped; onStop has already ended the
                    // reload.
                    if (mIsStop) return;
                    if(mRefreshLoadingAllData){
                        mRefreshLoadingAllData = false;
                        mSystemSwipeRefreshLayout.finishRefresh();
                    }
                    List<AccompanyPlayIndexScreenEntity> list = JSONObject.parseArray(baseResponse.data, AccompanyPlayIndexScreenEntity.class);
                    // An empty answer leaves the filter bar and the tabs as they were.
                    if (list == null || list.size() <= 0) return;
                    mScreenLinearLayout.setVisibility(View.VISIBLE);
                    int len = list.size();
                    for(int i = 0; i < len; i++){
                        String title = list.get(i).getTitle();
                        int type = list.get(i).getType();
                        // Only the first entry titled 分类 with type 1 supplies the categories, and
                        // the loop stops after it. The other entries are kept only in mList for
                        // the popup.
                        if("分类".equalsIgnoreCase(title) && 1 ==type){
                            // The lists are cleared only once such an entry is found, so an answer
                            // without one keeps the previous tabs.
                            mList.clear();
                            mListConditions.clear();
                            selecte_channel.clear();//其实就是tab（包含名称，ConditionIds）
                            mList.addAll(list);//筛选词条架构
                            //获取所有的分类
                            List<AccompanyPlayConditionEntity> mListConditions_current = list.get(i).getConditions();
                            if (mListConditions_current != null && mListConditions_current.size() > 0) {
                                //分类处理
                                skillIdArrayList.clear();
                                int len1 = mListConditions_current.size();
                                for(int n = 0; n < len1; n++){
                                    AccompanyPlayConditionEntity conditionEntity = mListConditions_current.get(n);
                                    // Each condition adds one entry at the same index to
                                    // mListConditions, selecte_channel and skillIdArrayList. For
                                    // example, conditions A (skill 3) and B (skill 7) give
                                    // channels [A id] and [B id] and skill ids [3,7].
                                    mListConditions.add(conditionEntity);
                                    ChannelEntity channelEntity_temp = new ChannelEntity();
                                    List<Integer> ids = new ArrayList<>();
                                    ids.add(conditionEntity.getConditionId());
                                    channelEntity_temp.setSkillId(conditionEntity.getSkillId());
                                    channelEntity_temp.setConditionIds(ids);
                                    channelEntity_temp.setConditionDesc(conditionEntity.getConditionDesc());
                                    selecte_channel.add(channelEntity_temp);
                                    skillIdArrayList.add(conditionEntity.getSkillId());
                                }
                            }
                            // Runs even when the category has no conditions; showTabFragment then
                            // adds no tabs.
                            showTabFragment(selecte_channel);
                            break;
                        }
                    }
                }

                @Override
                public void onFailed(ResponseResult baseResponse) {
                    // On failure only the reload ends. The tabs stay unbuilt, so the next pull
                    // requests them again.
                    if(mRefreshLoadingAllData){
                        mRefreshLoadingAllData = false;
                        mSystemSwipeRefreshLayout.finishRefresh();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one custom tab per channel with a non-empty description, hands the full list to the
     * adapter, and marks the tabs as built when the list is not empty. The starting tab from the
     * intent is applied afterwards.
     */
    private void showTabFragment(List<ChannelEntity> list) {

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                ChannelEntity channelEntity = list.get(i);
                String cName = channelEntity.getConditionDesc();
                // Channels without a description get no tab and no title, but still go to the
                // adapter.
                if (TextUtils.isEmpty(cName)) continue;
                TabLayout.Tab tab = mTabLayout.newTab();
                View view = View.inflate(mContext, R.layout.tablayout_accompany_play_skill_conditionids, null);
                TextView tv_title = (TextView) view.findViewById(R.id.accompanyplay_skillconditionids_tab_title);
                tv_title.setText(cName);
                tab.setCustomView(view);
                mTabLayout.addTab(tab);
                titleList.add(cName);
            }
            adapter.RefreshFragments(list);
            if (list.size() > 0) {
                mIsAddTabLayout = true;
            }
        }
        // Runs even for an empty list; the lookup then finds nothing.
        preEnterSkillIdFragment();

    }
    /**
     * Moves the pager to the category whose skill id matches the intent extra. For example, skill
     * ids [3,7,9] and an extra of 7 select page 1. With no match, the pager stays where it is.
     */
    private void preEnterSkillIdFragment(){
        int position = indexOfSkillIdList(mEnterSkillId);
        if(-1 == position ){
            return;
        }
        if(position >= 0 && position < skillIdArrayList.size()){
            vp_pager.setCurrentItem(position);
        }
    }
    private int indexOfSkillIdList(int skillId){
        // indexOf boxes skillId and compares with equals, returning -1 when the id is absent.
        return skillIdArrayList.indexOf(skillId);
    }
    /**
     * Reset event: clears the active filter, restores the filter button and returns the visible
     * page to its own category.
     */
    @Subscriber(tag = "accompany_play_reset_condition_tag")
    public void getAccompanyPlayResetConditonSuccess(EventStatusChangeEntity event) {
        lastRecordConditionIds.clear();
        refreshScreenChoiceIconTextColor();
        refreshNowSkillFragment();
    }

    /**
     * Reloads the current page with only its category's condition id. This happens only when its
     * fragment is attached and holds more than one condition id; pages already on a single id are
     * left alone.
     */
    private void refreshNowSkillFragment(){
        int currentPos = vp_pager.getCurrentItem();
        ChannelEntity attachedChannelEntity =  adapter.getTestAttachedFrgmentChannelEntity(currentPos);
        if(attachedChannelEntity != null && attachedChannelEntity.getConditionIds() !=null && attachedChannelEntity.getConditionIds().size() > 1){
            int curSkillId = attachedChannelEntity.getSkillId();
            ChannelEntity tempChannelEntity = new ChannelEntity();
            ArrayList<Integer> temp = new ArrayList<>();
            temp.add(mListConditions.get(currentPos).getConditionId());
            tempChannelEntity.setConditionIds(temp);
            tempChannelEntity.setSkillId(curSkillId);
            adapter.RefreshFragments(currentPos,tempChannelEntity,mContext);
        }

    }

    /**
     * Applies a filter chosen elsewhere: backParam carries comma-separated condition ids, and
     * skillId names the category.
     */
    @Subscriber(tag = "accompany_play_condition_tag")
    public void getAccompanyPlayConditonSuccess(EventStatusChangeEntity event) {
        mTabLayout.setVisibility(View.VISIBLE);
        String backParam = event.backParam;
        int skillId = event.skillId;
        String[] strArrays = backParam.split(",");
        // Returns without changes when the split yields no parts or the skill id is not positive.
        if(strArrays.length <= 0 || skillId <= 0){
            return;
        }
        int tabPosition = -1;
        // The tab position is the first category with that skill id, or -1 when none matches.
        for(int i = 0; i < mListConditions.size(); i++){
            if(skillId == mListConditions.get(i).getSkillId()){
                tabPosition = i;
                break;
            }
        }
        mChannelEntity = new ChannelEntity();
        List<Integer> temp = new ArrayList<>();
        // Parts that fail to parse are skipped, so "12,x,15" gives [12,15].
        for(int i = 0; i< strArrays.length; i++){
            try {
                temp.add(Integer.parseInt(strArrays[i]));
            }catch (Exception e){

            }
        }
        // The recorded filter is replaced only when at least one id parsed; otherwise the old
        // filter stays.
        if(temp.size() > 0){
            lastRecordConditionIds.clear();
            lastRecordConditionIds.addAll(temp);
        }
        mChannelEntity.setSkillId(skillId);
        mChannelEntity.setConditionIds(temp);

        // When the target page's fragment is attached, it is reloaded with the filter at once and
        // then shown; otherwise only the pager moves there.
        if(adapter.getIsAttachedFragment(tabPosition, mChannelEntity, mContext)){
            adapter.RefreshFragments(tabPosition,mChannelEntity,mContext);
            if(vp_pager.getCurrentItem() != tabPosition){
                vp_pager.setCurrentItem(tabPosition);
            }
        }else{
            vp_pager.setCurrentItem(tabPosition);
        }
        // Recolours the filter button after the recorded filter may have changed.
        refreshScreenChoiceIconTextColor();
    }
}
