/*
 * Shows one accompany-play skill listing, identified by the accompanyId and userId passed in the
 * launch intent. initData posts the id (plus the logged-in user's id when there is one) to the
 * play-detail API. On success the response is parsed into mPlayDetialEntity, and
 * doAccompanyPlayInfo fills the header, price, buttons, skill explanations, certification image,
 * evaluation tags and list, and the photo/voice banner. Scrolling past 56dp swaps the header
 * between an expanded look (banner running, transparent status bar) and a collapsed look (top name
 * bar, white status bar). The follow state in mIsFollowed is shared by two follow buttons.
 * Down-touches arriving too soon after the previous accepted one are swallowed before reaching any
 * view.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.EvaInfoEntity;
import com.meltevia.common_library.bean.EvaLabelEntity;
import com.meltevia.common_library.bean.PlayDetialEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.model.PlayDetailModel;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.presenter.PlayDetailPresenter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.AppBarStateChangeListener;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseActivity;
import com.meltevia.common_library.widget.PersonalBannerView;
import com.meltevia.common_library.widget.StatusBarHeightView;
import com.meltevia.common_library.widget.tagview.FlowLayout;
import com.meltevia.common_library.widget.tagview.TagAdapter;
import com.meltevia.common_library.widget.tagview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressLint("StringFormatInvalid")
@Route(path = "/moduleplay/play_detail")
public class PlayDetailActivity extends VoiceBbBaseActivity<PlayDetailPresenter, PlayDetailModel> implements PlayEvaInfoAdapter.EvalClickCallback {

    @BindView(R.id.play_detail_appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.play_detail_at_tv)
    TextView mAtTv;
    @BindView(R.id.play_detail_down_back_iv)
    ImageView mBackIv;
    @BindView(R.id.play_detail_bannerview)
    PersonalBannerView mPersonalBannerView;
    @BindView(R.id.play_detail_user_evaluation_ll_flowlayout)
    TagFlowLayout mEvaFlowLayout;
    @BindView(R.id.play_detail_user_evaluation_ll)
    LinearLayout mEvaluationLl;
    @BindView(R.id.play_detail_user_evaluation_ll_title_tv)
    TextView mEvaluationTitleTv;
    @BindView(R.id.play_detail_user_evaluation_ll_more_tv)
    TextView mLookMoreTv;
    @BindView(R.id.play_detail_user_evaluation_last_line)
    View mLastLineV;
    @BindView(R.id.play_detail_nestedSV)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.play_detail_user_evaluation_ll_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.play_detail_user_ll_online_iv)
    ImageView mOnlineIv;
    @BindView(R.id.play_detail_order_tv)
    TextView mOrderTv;
    @BindView(R.id.play_detail_user_ll_orderamount_tv)
    TextView mOrderAmountTv;
    @BindView(R.id.play_detail_skill_certification_ll_iv)
    ImageView mSkillCertificationIv;
    @BindView(R.id.play_detail_skill_certification_ll)
    LinearLayout mSkillCertificationLl;
    @BindView(R.id.play_detail_user_ll_des_tv)
    TextView mSkillDesTv;
    @BindView(R.id.play_detail_skill_explain_rv)
    RecyclerView mSkillExplainRv;
    @BindView(R.id.play_detail_skill_ll_label_tv)
    TextView mSkillLabelTv;
    @BindView(R.id.play_detail_skill_ll_name_tv)
    TextView mSkillNameTv;
    @BindView(R.id.play_detail_user_ll_price_tv)
    TextView mSkillPriceUnitTv;
    @BindView(R.id.play_detail_user_ll_skill_score_tv)
    TextView mSkillScoreTv;
    @BindView(R.id.play_detail_user_ll_name_tv)
    TextView mScrollNameTv;
    @BindView(R.id.play_detail_user_ll_focus_tv)
    TextView mScrollFocusTv;
    @BindView(R.id.play_detail_barview)
    StatusBarHeightView mStatusBarHeightView;
    @BindView(R.id.play_detail_top_focus_tv)
    TextView mTopFocusTv;
    @BindView(R.id.play_detail_top_name_tv)
    TextView mTopNameTv;

    /**
     * Display strings for the tag flow layout, built in the same loop as mEvaLabelList so that a
     * tag's position matches the entity at the same index there.
     */
    private List<String> mEvaLabelStrList = new ArrayList<>();
    /**
     * Only tags with a non-empty label are kept, so the position a tag click reports can index
     * this list directly.
     */
    private List<EvaLabelEntity> mEvaLabelList = new ArrayList<>();
    /**
     * The same list instance is handed to mPlayEvaInfoAdapter, so initEvaluateList refills it in
     * place instead of replacing it.
     */
    private List<EvaInfoEntity> mEvaInfoList = new ArrayList<>();
    private LayoutInflater mInflater;
    private String mAccompanyId;
    private String mSkillUserId;
    private PlayDetialEntity mPlayDetialEntity;
    private double mEvaluateScore;
    private int mEvaluateCount;
    /**
     * 0 means not followed and any other value means followed, matching setFocusTv; it is loaded
     * from the server and then set to 1 or 0 after a follow or unfollow request succeeds.
     */
    private int mIsFollowed;
    private TagAdapter mEvaluationAdapter;
    private int mEvaluateTagId; //评价标签id
    private UserInfoEntity mTargetUserInfo;  //技能用户信息

    /**
     * Back icon drawables for the two header looks, assigned in afterViews and swapped by
     * resetBackIcon.
     */
    private int mBackExpandedResId;
    private int mBackCollapsedResId;

    /**
     * Created in initData, before any response arrives; initEvaluateList calls refreshList on it,
     * so it must exist by then.
     */
    private PlayEvaInfoAdapter mPlayEvaInfoAdapter;

    @Override
    protected void beforeViews() {
        //透明状态栏
        StatusBarUtils.makeStatusBarTransparent(this);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Registration is paired with the unregister in onDestroy and lets backFromPictureViewer
        // receive events.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(this);
        mBackExpandedResId = R.drawable.rng_ic_white_back;
        mBackCollapsedResId = R.drawable.rng_ic_black_back;

        // The state callback is empty; header switching is driven by the scroll listener below
        // instead.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }

        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The threshold is 56dp converted to pixels; at a density of 3 that is 168px, so
                // scrollY 170 selects the collapsed look and 160 the expanded one. It runs on
                // every scroll change, so the look is reapplied each time.
                if (scrollY >= AbScreenUtils.dp2px(mContext,56)) {
                    resetBackIcon(false);
                } else {
                    resetBackIcon(true);
                }

            }
        });

    }

    /**
     * true restores the banner over a transparent status bar with dark icons off; false shows the
     * top name bar on white with light-status icons and stops and hides the banner.
     */
    private void resetBackIcon(boolean isExpanded) {
        if (isExpanded) {
            mBackIv.setBackgroundResource(mBackExpandedResId);
            mTopNameTv.setVisibility(View.GONE);
            mTopFocusTv.setVisibility(View.GONE);
            StatusBarUtils.setStatusBarLightStatus(this,false);
            mStatusBarHeightView.setBackgroundColor(Color.TRANSPARENT);
            mPersonalBannerView.setVisibility(View.VISIBLE);
            mPersonalBannerView.startBanner();
        } else {
            mBackIv.setBackgroundResource(mBackCollapsedResId);
            mTopNameTv.setVisibility(View.VISIBLE);
            // The top follow button appears only when the skill user id is known and differs from
            // the logged-in id, so a user viewing their own listing never sees it.
            if (!TextUtils.isEmpty(mSkillUserId) && !mSkillUserId.equals(UserInfoManager.getKeyUserId())) {
                mTopFocusTv.setVisibility(View.VISIBLE);
            } else {
                mTopFocusTv.setVisibility(View.GONE);
            }
            StatusBarUtils.setStatusBarLightStatus(this,true);
            mStatusBarHeightView.setBackgroundColor(Color.WHITE);
            // The banner is stopped before being hidden, and it is started again when the header
            // expands.
            mPersonalBannerView.stopBanner();
            mPersonalBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // An empty accompanyId finishes the activity before any request is made, because every
            // request and route here needs it.
            mAccompanyId = intent.getStringExtra("accompanyId");
            mSkillUserId = intent.getStringExtra("userId");
            if (TextUtils.isEmpty(mAccompanyId)) {
                finish();
                return;
            }
            CommLogUtils.i("initData----- " + mAccompanyId + "  user: " + mSkillUserId);
            getAccompanyPlayInfoRequest();
        } else {
            finish();
        }

        // This also runs when the intent is null, because that branch does not return early.
        initEvaInfoAdapter();
    }

    private void initEvaInfoAdapter() {
        mPlayEvaInfoAdapter = new PlayEvaInfoAdapter(this, mEvaInfoList);
        mPlayEvaInfoAdapter.setOnEvalClickListener(this);
        mRecyclerView.setAdapter(mPlayEvaInfoAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void addListeners() {
        mEvaFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CommLogUtils.i(" =====  " + position);
                // The position comes from the flow layout and indexes mEvaLabelList, whose order
                // matches the displayed strings.
                EvaLabelEntity entity = mEvaLabelList.get(position);
                mEvaluateTagId = entity.getEvaluateTagId();
                jumpToEval(mEvaluateTagId);

                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_detail;
    }

    @Override
    protected void onDestroy() {
        // The banner is released and the EventBus registration removed before the base class tears
        // down.
        mPersonalBannerView.releaseBanner();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here lets the banner stop playback whenever the screen leaves the foreground.
        mPersonalBannerView.pausePlay();
    }

    @OnClick(R.id.play_detail_down_back_ll)
    public void backClick() {
        finish();
    }

    private long mLastClickTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; a down that is swallowed never reaches any view, so a
        // second tap inside the window cannot start a click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeInterval = time - mLastClickTime;
        // Touches at 1000ms and 1300ms give an interval of 300, so the second is blocked.
        // mLastClickTime stays at 1000, so a touch at 1600 (interval 600) passes. An interval of 0
        // or below also passes.
        if (0 < timeInterval && timeInterval < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    @OnClick(R.id.play_detail_user_evaluation_ll_more_tv)
    public void lookMoreClick() {
        // 0 is passed instead of a tag id, the same value itemClick uses when a row of the
        // evaluation list is tapped.
        mEvaluateTagId = 0;
        jumpToEval(mEvaluateTagId);
    }

    @OnClick(R.id.play_detail_user_ll_name_tv)
    public void nicknameClick() {
        jumpToMinePage();
    }

    @OnClick(R.id.play_detail_user_ll_focus_tv)
    public void focusClick() {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            // A value of 0 sends a follow request; any other value sends an unfollow request.
            // Without a logged-in user id the login route opens instead.
            sendAddFollowRequest(mIsFollowed == 0 ? true : false);
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    @OnClick(R.id.play_detail_top_focus_tv)
    public void topFocusClick() {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            sendAddFollowRequest(mIsFollowed == 0 ? true : false);
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    @OnClick(R.id.play_detail_top_name_tv)
    public void topNickNameClick() {
        jumpToMinePage();
    }

    /**
     * It does nothing until the detail response has supplied the target user. It then opens the
     * profile web page with the user id appended as a query parameter.
     */
    private void jumpToMinePage() {
        if (mTargetUserInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mTargetUserInfo.getUserId())) {
            ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + mTargetUserInfo.getUserId());
        }
    }

    @OnClick(R.id.play_detail_at_tv)
    public void privateMessageClick() {
        // A private chat needs both the loaded target user and a logged-in id; the target's
        // nickname is passed for display.
        if (mTargetUserInfo == null) {
            return;
        }
        String mySelfUserId = UserInfoManager.getKeyUserId();
        if (!TextUtils.isEmpty(mySelfUserId)) {
            ARouterEx.startPrivateChat(this, mySelfUserId, mTargetUserInfo.getUserId(), mTargetUserInfo.getNickname());
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }

    }


    @OnClick(R.id.play_detail_order_tv)
    public void orderClick() {
        if (mTargetUserInfo == null) {
            return;
        }
        // The order screen receives the accompany id and the target user's id; a visitor who is
        // not logged in is sent to login instead.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/moduleplay/place_order")
                    .withString("accompanyId", mAccompanyId)
                    .withString("accompanyUserId", mTargetUserInfo.getUserId())
                    .navigation(this);
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }

    }

    @OnClick(R.id.play_detail_skill_certification_ll_iv)
    public void skillCertificationLlClick() {
        // 展示技能认证图片
        if (mPlayDetialEntity == null || TextUtils.isEmpty(mPlayDetialEntity.getSkillDentification())) {
            return;
        }
        // The viewer opens at position 0 with viewer type 2; backFromPictureViewer restarts the
        // banner only for type 1, so returning from this viewer does not restart it.
        ARouter.getInstance().build("/moduleplay/picture_viewer")
                .withString("key_photo_icon_url", mPlayDetialEntity.getSkillDentification())
                .withInt("key_photo_selected_position", 0)
                .withInt("key_photo_viewer_type", 2)
                .navigation(mContext);
    }


    private void jumpToEval(int tagId) {

        // It opens the evaluation screen for this accompany id, filtered by the given tag id.
        ARouter.getInstance().build("/moduleplay/play_eval")
                .withString("accompanyId", mAccompanyId)
                .withInt("evaluateTagId",tagId)
                .navigation(this);
    }

    private void getAccompanyPlayInfoRequest() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accompanyId", mAccompanyId);
        String userId = UserInfoManager.getKeyUserId();
        // The user id is sent only when someone is logged in; anonymous visitors send just the
        // accompanyId.
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.put("userId", userId);
        }
        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.GET_ACCOMPANY_PLAY_INFO_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                String data = result.data;
                // The response's data string is parsed into the entity. doAccompanyPlayInfo
                // returns early if the result is null, so no view is touched in that case.
                mPlayDetialEntity = JSONObject.parseObject(data, PlayDetialEntity.class);
                doAccompanyPlayInfo();
            }

            @Override
            public void onFailed(ResponseResult result) {
                // On failure, the server message is shown as a toast and the screen keeps its
                // layout defaults.
                RngToastUtil.toastShow(mContext, result.msg, 0);
            }
        });

    }

    private void setFocusTv(TextView tv, int isFollowed) {
        // The selected state drives the button's styling, and the text switches between the follow
        // and followed labels.
        if (isFollowed == 0) {
            tv.setSelected(false);
            tv.setText("关注");
        } else {
            tv.setSelected(true);
            tv.setText("已关注");
        }
    }

    private void initFocusUI() {
        String mySelfUserId = UserInfoManager.getKeyUserId();
        // With either id empty, the method leaves button visibility as doAccompanyPlayInfo and the
        // layout set it, so an anonymous visitor keeps the default buttons.
        if (TextUtils.isEmpty(mSkillUserId) || TextUtils.isEmpty(mySelfUserId)) {
            return;
        }
        // On one's own listing, the follow, @ and order buttons are all hidden.
        if (mySelfUserId.equals(mSkillUserId)) {
            // 不显示关注按钮 且 @按钮和接单按钮也不显示
            mTopFocusTv.setVisibility(View.GONE);
            mScrollFocusTv.setVisibility(View.GONE);
            mAtTv.setVisibility(View.GONE);
            mOrderTv.setVisibility(View.GONE);
        } else {
            // The top follow button starts hidden even for other users; resetBackIcon shows it
            // once the header collapses.
            mTopFocusTv.setVisibility(View.GONE);
            mScrollFocusTv.setVisibility(View.VISIBLE);
            mAtTv.setVisibility(View.VISIBLE);
            // This reads mPlayDetialEntity, so it must only run after the detail response has been
            // parsed, as it does from doAccompanyPlayInfo.
            mOrderTv.setVisibility(mPlayDetialEntity.getPrice() > 0 ? View.VISIBLE : View.GONE);

        }

    }

    private void doAccompanyPlayInfo() {
        if (mPlayDetialEntity == null) {
            return;
        }
        mEvaluateScore = mPlayDetialEntity.getScore();
        mTargetUserInfo = mPlayDetialEntity.getUserInfo();
        if (mTargetUserInfo != null) {
            // Both follow buttons are set from the same server value so they never disagree.
            mIsFollowed = mTargetUserInfo.getIsFollowed();
            mTopNameTv.setText("" + mTargetUserInfo.getNickname());

            mScrollNameTv.setText("" + mTargetUserInfo.getNickname());

            setFocusTv(mTopFocusTv, mIsFollowed);
            setFocusTv(mScrollFocusTv, mIsFollowed);
        }

        if (!TextUtils.isEmpty(mPlayDetialEntity.getSkillDesc())) {
            mSkillDesTv.setText(mPlayDetialEntity.getSkillDesc());
        }

        //在线状态
        int onlineStatus = mPlayDetialEntity.getOnLine();
        // An online status of 0 shows the online icon; any other value hides it.
        if (onlineStatus == 0) {
            mOnlineIv.setVisibility(View.VISIBLE);
        } else {
            mOnlineIv.setVisibility(View.GONE);
        }

        // The price and unit are joined as plain string concatenation. The joined text is used
        // both in the price label and in the order button's formatted hint.
        String skillPriceUnit = mPlayDetialEntity.getPrice() + mPlayDetialEntity.getUnit();
        if (mPlayDetialEntity.getPrice() > 0) {
            mSkillPriceUnitTv.setText(skillPriceUnit);
            mSkillPriceUnitTv.setVisibility(View.VISIBLE);
            mOrderTv.setVisibility(View.VISIBLE);
            mOrderTv.setText(String.format(getString(R.string.play_detail_order_hint_str), skillPriceUnit));
        } else {
            mOrderTv.setVisibility(View.GONE);
            mSkillPriceUnitTv.setVisibility(View.GONE);
        }
        // This runs after the price block so that, on one's own listing, it can hide the order
        // button the price block just showed.
        initFocusUI();
        mSkillScoreTv.setText(String.format(getString(R.string.play_detail_score_str), mEvaluateScore + ""));
        mOrderAmountTv.setText(String.format(getString(R.string.play_detail_ordertake_str), mPlayDetialEntity.getOrderAmount() + ""));
        mSkillNameTv.setText(mPlayDetialEntity.getSkillName() + "");
        mSkillLabelTv.setText(mPlayDetialEntity.getSkillLabel() + "");

        List<PlayDetialEntity.SkillExplainFieldBean> skillExplainFieldBeans = mPlayDetialEntity.getSkillExplainField();
        // The explanation list gets an adapter only when the entity supplies at least one field.
        if (skillExplainFieldBeans != null && skillExplainFieldBeans.size() > 0) {
            PlaySkillExplainAdapter skillExplainAdapter = new PlaySkillExplainAdapter(mContext, skillExplainFieldBeans);
            mSkillExplainRv.setAdapter(skillExplainAdapter);
            mSkillExplainRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        initSkillIcon(mPlayDetialEntity.getSkillDentification());

        initEvaluateList();

        // The banner receives the photos, the voice duration and the voice introduction in one
        // call, after all other sections are filled.
        mPersonalBannerView.showBanner(mPlayDetialEntity.getImagePhotoIcon(),mPlayDetialEntity.getVoiceduration(),mPlayDetialEntity.getVoiceIntroduce());
    }

    private void initSkillIcon(String skillDentification) {
        // A missing image hides the whole certification row. A destroyed activity also hides it
        // and skips the Glide load.
        if (TextUtils.isEmpty(skillDentification) || isDestroyed()) {
            mSkillCertificationLl.setVisibility(View.GONE);
            return;
        }

        // Glide applies the center crop first and then rounds the corners with a 14 pixel radius.
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(14));
        Glide.with(mContext).load(skillDentification).apply(requestOptions).into(mSkillCertificationIv);
    }

    /**
     * 不展示评论列表
     */
    private void initEvalNoneUI() {
        mLastLineV.setVisibility(View.GONE);
        mEvaluationLl.setVisibility(View.GONE);
        mLookMoreTv.setVisibility(View.GONE);
    }

    private void initEvaluateList() {
        PlayDetialEntity.EvaluateInfoBean evaluateInfo = mPlayDetialEntity.getEvaluateInfo();
        if (evaluateInfo == null) {
            initEvalNoneUI();
            return;
        }
        mEvaluateCount = evaluateInfo.getEvaluateCount();
        // A missing evaluation block or a count below 1 hides the whole evaluation section.
        if (mEvaluateCount < 1) {
            initEvalNoneUI();
            return;
        }
        // More than three evaluations shows the look-more link: a count of 3 hides it and 4 shows
        // it.
        if (mEvaluateCount > 3) {
            mLookMoreTv.setVisibility(View.VISIBLE);
        } else {
            mLookMoreTv.setVisibility(View.GONE);
        }


        List<EvaLabelEntity> evalLabels = evaluateInfo.getTags();
        if (evalLabels != null && evalLabels.size() > 0) {
            // The entity list is cleared before refilling so tag positions start again from 0.
            mEvaLabelList.clear();
            for (EvaLabelEntity entity : evalLabels) {
                String label = entity.getEvaluateTag();
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                mEvaLabelList.add(entity);
                int vCount = entity.getVcount();
                // Each tag shows its label followed by its vote count: a count of 150 shows as
                // "label 99+", 7 as "label 7", and 0 as just the label.
                if (vCount > 99) {
                    mEvaLabelStrList.add(entity.getEvaluateTag() + " " + "99+");
                } else if (vCount == 0) {
                    mEvaLabelStrList.add(entity.getEvaluateTag());
                } else {
                    mEvaLabelStrList.add(entity.getEvaluateTag() + " " + vCount);
                }

            }

            mEvaluationAdapter = new TagAdapter<String>(mEvaLabelStrList) {
                @Override
                public View getView(FlowLayout parent, int position, String entity) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.play_detail_label_item,
                            mEvaFlowLayout, false);
                    tv.setText(entity);
                    return tv;
                }
            };
            mEvaFlowLayout.setVisibility(View.VISIBLE);

        } else {
            mEvaFlowLayout.setVisibility(View.GONE);
        }

        // The adapter is attached only when one was built. At most one tag can be selected at a
        // time.
        if (mEvaluationAdapter != null) {
            mEvaFlowLayout.setAdapter(mEvaluationAdapter);
            mEvaFlowLayout.setMaxSelectCount(1);
        }

        mEvaluateCount = evaluateInfo.getEvaluateCount();

        if (mEvaluateCount > 3) {
            mLookMoreTv.setVisibility(View.VISIBLE);
        } else {
            mLookMoreTv.setVisibility(View.GONE);
        }
        // The title is formatted with the total evaluation count from the server, not the number
        // of rows in the list.
        mEvaluationTitleTv.setText(String.format(getString(R.string.play_detail_user_evaluation_title_str), mEvaluateCount));

        mEvaInfoList.clear();
        // refreshList then redraws from the list the adapter already holds.
        mEvaInfoList.addAll(evaluateInfo.getEvaluateList());
        mPlayEvaInfoAdapter.refreshList();
    }

    /**
     * 发起关注用户请求
     */
    private void sendAddFollowRequest(boolean isConcern) {
        if (mTargetUserInfo == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfoManager.getKeyUserId());
        jsonObject.put("concernUserId", mTargetUserInfo.getUserId());
        // A true isConcern posts to the follow URL, and false posts to the unfollow URL; both send
        // the current and target user ids.
        String uri = Protocol.USER_API_URL.CONCERN_USER_URL;
        if (!isConcern) {
            uri = Protocol.USER_API_URL.UNCONCERN_USER_URL;
        }
        String json = jsonObject.toJSONString();
        OKHttpHelper.getInstance().postJson(mContext, uri, json, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {

                // The local state changes only after the server confirms, and both follow buttons
                // are updated together.
                if (isConcern) {
                    mIsFollowed = 1;
                } else {
                    mIsFollowed = 0;
                }
                setFocusTv(mTopFocusTv, mIsFollowed);
                setFocusTv(mScrollFocusTv, mIsFollowed);
            }

            @Override
            public void onFailed(ResponseResult result) {
                // On failure the follow state stays as it was, and a toast appears only when the
                // server sent a message.
                if (!TextUtils.isEmpty(result.msg)) {
                    RngToastUtil.toastShow(mContext, result.msg, 0);
                }
            }
        });
    }

    @Override
    public void itemClick() {
        // Tapping an evaluation row opens the evaluation screen with tag id 0, the same as the
        // look-more link.
        jumpToEval(0);
    }

    @Subscriber(tag = "back_from_picture_viewer_tag")
    public void backFromPictureViewer(OrderConstants.EventBusOrderEntity event) {
        // The banner is restarted only when the viewer reports type 1; other viewer types leave it
        // as it was.
        if (event.viewerType == 1) {
            mPersonalBannerView.startBanner();
        }
    }
}
