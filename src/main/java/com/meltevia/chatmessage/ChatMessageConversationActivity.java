/*
 * Runs a one-to-one chat screen that hosts the RongIM conversation fragment and puts order and
 * skill information above it. beforeViews and initData read the target user id and conversation
 * type from the launch Intent's data URI, and afterViews registers the screen with EventBus. Each
 * onResume refreshes the peer's profile, block and follow state, the latest order between the two
 * users and any saved appeal. Two overlays share the top area: a skill banner filled from the
 * target's skill list, and an order bar built by parseOrderLastOneData, which hides the banner
 * whenever an order exists. EventBus tags bring popup choices, order messages and appeal data back
 * into this screen.
 */
package com.meltevia.chatmessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.BBRCOrderMessage;
import com.meltevia.common_library.bean.OrderCenterEntity;
import com.meltevia.common_library.bean.OrderUIBean;
import com.meltevia.common_library.bean.PlaySkillEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.util.EventRongIMBBRCOrderMessageEntity;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.YouthModelManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.match.HeartMatchActivity;
import com.meltevia.common_library.widget.rollpagerview.RngLoopPagerAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public class ChatMessageConversationActivity extends VoiceBbBaseFragmentActivity {

    /**
     * Views of the order bar, injected from the layout; parseOrderLastOneData fills them and
     * toggles the buttons per order status and role.
     */
    @BindView(R2.id.conversation_top_notify_linearlayout)
    public RelativeLayout topNotifyLinearLayout;
    @BindView(R2.id.iv_conversation_top_notify_photoicon)
    public ImageView ivTopNotifyPhotoIcon;
    @BindView(R2.id.tv_conversation_top_notify_btn_status)
    public TextView tvTopNotifyBtnStatus;
    @BindView(R2.id.tv_conversation_top_notify_order_now_status_des)
    public TextView tvTopNotifyOrderNowStatusDes;
    @BindView(R2.id.tv_conversation_top_notify_play_refuse_btn_status)
    public TextView tvTopNotifyPlayRefuseBtnStatus;
    @BindView(R2.id.tv_conversation_top_notify_price_unit)
    public TextView tvTopNotifyPriceUnit;
    @BindView(R2.id.tv_conversation_top_notify_skil_name)
    public TextView tvTopNotifySkillName;
    @BindView(R2.id.tv_conversation_top_notify_skill_label)
    public TextView tvTopNotifySkillLabel;

    /**
     * Skill banner shown only while no order bar is visible; getSkillListRequest and
     * parseOrderLastOneData both toggle its visibility.
     */
    @BindView(R2.id.conversation_skilll_banner_rollpagerview)
    public RollPagerView cyRollPagerView;

    /**
     * The adapter is built on this list instance, so updates clear and refill it in place, then
     * call notifyDataSetChanged; replacing the reference would leave the adapter on the old list.
     */
    private List<PlaySkillEntity> mListPlaySkillEntity = new ArrayList<>();

    private RngLoopPagerAdapter<PlaySkillEntity> rngLoopPagerAdapter;

    /**
     * Parsed latest order; the confirm-completion click reads it again when clicked, and it is
     * null after onStop until the next parse, in which case that click does nothing.
     */
    private OrderCenterEntity mNowOrderCenterEntity = null;

    /**
     * Raw JSON of the order currently bound to the bar, used to skip rebinding when the same order
     * arrives again.
     */
    private String mNowOrderString = null;
    /**
     * Kept as a field so onResume can set it again and onDestroy can clear it on the global RongIM
     * hook.
     */
    private RongIM.ConversationClickListener mConversationClickListener;

    /**
     * Set in onStop and cleared in onResume; request methods and several callbacks check it so
     * late responses do not touch a hidden screen.
     */
    private boolean mIsOnStop = false;

    private TextView mAddFocusBtn;
    private ImageView mMoreBtn;
    private TextView mChatTitle;
    private LinearLayout mIvBackClose;
    private String mTargetId;

    private Conversation.ConversationType mConversationType;
    /**
     * Title from the launch URI or the fetched nickname; the SET_TARGETID_TITLE message restores
     * it after a typing indicator.
     */
    private String mOldTitle;

    /**
     * Minimum gap in milliseconds between two accepted clicks, checked by clickIsAllowed.
     */
    private final static long TIME_INTERVAL = 1000;
    private long mNewLastClickTime = 0;

    /**
     * True for the fixed id checked in beforeViews or for a SYSTEM conversation; such chats get a
     * fixed title, no menu, no follow button and no order or skill requests.
     */
    private boolean isSystemTargetId = false;

    /**
     * Block state: -1 unknown, 0 blocked, 1 unblocked by this screen; it picks the menu label and
     * limits relation queries to the unknown state.
     */
    private int mPullBlackUserValue = -1;

    private static final int SET_TARGETID_TITLE = 1;
    private static final int SET_TEXT_TYPING_TITLE = 2;
    private static final int SET_VOICE_TYPING_TITLE = 3;
    private static final int SET_NOT_FOLLOWDED = 4;
    private static final int SET_ALREADY_FOLLOWED = 5;

    /**
     * Skill list state read by parseOrderLastOneData: -2 never requested, -1 in flight, 1
     * non-empty list, 0 empty, -500 failed.
     */
    private int isGetSkillListData = -2;

    //更新标题和关注按钮状态
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built while the activity is constructed on the main thread, so
            // messages sent from network callbacks run here on the UI thread and can touch the
            // title and the follow button.
            switch (msg.what) {
                case SET_TARGETID_TITLE:
                    mChatTitle.setText(mOldTitle);
                    break;
                case SET_TEXT_TYPING_TITLE:
                    mChatTitle.setText("对方正在输入");
                    break;
                case SET_VOICE_TYPING_TITLE:
                    mChatTitle.setText("对方正在讲话");
                    break;
                case SET_NOT_FOLLOWDED:
                    mAddFocusBtn.setVisibility(View.VISIBLE);
                    break;
                case SET_ALREADY_FOLLOWED:
                    mAddFocusBtn.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    //禁止2次点击间隔过短
    private boolean clickIsAllowed(){
        // One timestamp is shared by every guarded button, so any accepted click blocks all of
        // them. Example: a click at 5000 ms passes, one at 5800 is dropped (800 is not over 1000),
        // and one at 6001 passes.
        long currentTime = System.currentTimeMillis();
        if(currentTime-mNewLastClickTime > TIME_INTERVAL){
            mNewLastClickTime = currentTime;
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatmessage_conversation;
    }

    /**
     * Runs before the views are bound, so only Intent parsing and the status bar happen here.
     */
    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this,0xFFFFFFFF);
        Intent intent = getIntent();
        // The target id and the conversation type are taken from the data URI's targetId query
        // parameter and its last path segment.
        mTargetId = intent.getData().getQueryParameter("targetId");
        HeartMatchActivity.targetUserId = mTargetId;//记录当前的对方id

        // The last path segment is upper-cased to match the enum constant names, e.g. "private"
        // becomes PRIVATE; a segment with no matching constant makes valueOf throw.
        Conversation.ConversationType conversationType =
                Conversation.ConversationType.valueOf(intent.getData()
                        .getLastPathSegment().toUpperCase(Locale.getDefault()));

        // Either this fixed id or a SYSTEM type marks the chat as a system conversation for the
        // rest of the screen.
        if("000000001".equalsIgnoreCase(mTargetId) || Conversation.ConversationType.SYSTEM ==conversationType){
            isSystemTargetId = true;
        }
        // Both callbacks are left empty, so the base class's call result has no effect here.
        setCallListener(new CallListener() {
            @Override
            public void failed() {
            }
            @Override
            public void sucess() {
            }
        });
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        mChatTitle = (TextView) findViewById(R.id.chatmessage_conversation_tv_title);
        mIvBackClose = (LinearLayout) findViewById(R.id.chatmessage_conversation_iv_back);

        mAddFocusBtn = (TextView) findViewById(R.id.chatmessage_conversation_title_tv_focus_btn);
        mMoreBtn = (ImageView) findViewById(R.id.chatmessage_conversation_title_iv_more_btn);
        // System chats hide the menu and the follow button; for other chats the follow button
        // starts visible until the relation query hides it.
        if(isSystemTargetId){
            mMoreBtn.setVisibility(View.GONE);
            mAddFocusBtn.setVisibility(View.GONE);
        }else{
            mAddFocusBtn.setVisibility(View.VISIBLE);
        }

        //需根据订单来进行相关UI处理
        EventBus.getDefault().register(this);

        // Both overlays start hidden; the skill and order responses decide which one is shown.
        cyRollPagerView.setVisibility(View.GONE);
        topNotifyLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the Intent again, sets the title, points the conversation fragment at the target and
     * starts the skill list request; a missing targetId closes the screen.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        // Returns quietly when the launch carries no data URI.
        if (intent == null || intent.getData() == null) {
            return;
        }

        // The banner adapter is created before any request so the skill callback always finds
        // rngLoopPagerAdapter set.
        initDataSkillBannerRollPagerView();

        mConversationType =
                Conversation.ConversationType.valueOf(intent.getData()
                        .getLastPathSegment().toUpperCase(Locale.getDefault()));

        mTargetId = intent.getData().getQueryParameter("targetId");
        if (TextUtils.isEmpty(mTargetId)) {
            finish();
            return;
        }
        mOldTitle  = intent.getData().getQueryParameter("title");

        // Title order: a fixed label for system chats, then the URI title, else an empty string so
        // mOldTitle is never null for later comparisons.
        if (isSystemTargetId){
            mChatTitle.setText("BB助手");
        } else if (!TextUtils.isEmpty(mOldTitle)) {
            mChatTitle.setText(mOldTitle);

        }else {
            mOldTitle = "";
            mChatTitle.setText(mOldTitle);
        }

        //加载会话界面
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.chatmessage_conversation_conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);

        // Follow state and skill list are only looked up for real users, never for system chats.
        if(!isSystemTargetId){
            getIsFocusStatus(mTargetId,UserInfoManager.getKeyUserId());
        }

        if(!isSystemTargetId){
            getSkillListRequest();
        }
    }

    /**
     * Creates the banner indicator and an adapter that binds each skill and routes clicks by area.
     */
    private void initDataSkillBannerRollPagerView(){
        cyRollPagerView.setHintView(new IconHintView(mContext,R.drawable.skill_banner_star_sel_big,
            R.drawable.skill_banner_star_nor_big,0));

        // The third constructor argument is passed as true to RngLoopPagerAdapter; its meaning
        // lives in that class.
        rngLoopPagerAdapter = new RngLoopPagerAdapter<PlaySkillEntity>(cyRollPagerView,mListPlaySkillEntity,true) {
            @Override
            public void bindDataToView(ViewHolder holder, int position,  PlaySkillEntity model) {
                if(null == model){
                    return;
                }
                String skillIcon = model.getSkillIcon();
                if(!TextUtils.isEmpty(skillIcon)) {
                    holder.setRectRoundImageWithRadius(ContextUtils.getContext(),R.id.iv_conversation_skill_banner_image_photoicon,skillIcon,8);

                }else{
                    holder.setImageResource(R.id.iv_conversation_skill_banner_image_photoicon, R.drawable.rng_search_ic_search_icon_user_default);
                }

                String skillName = model.getSkillName();
                if(!TextUtils.isEmpty(skillName)) {
                    holder.setText(R.id.tv_conversation_skill_banner_skil_name,skillName);
                    holder.setViewVisible(R.id.tv_conversation_skill_banner_skil_name);
                }else{
                    holder.setViewGone(R.id.tv_conversation_skill_banner_skil_name);
                }

                String skillLabel = model.getSkillLabel();
                if(!TextUtils.isEmpty(skillLabel)) {
                    holder.setText(R.id.tv_conversation_skill_banner_skill_label,skillLabel);
                    holder.setViewVisible(R.id.tv_conversation_skill_banner_skill_label);
                }else{
                    holder.setViewGone(R.id.tv_conversation_skill_banner_skill_label);
                }

                // Price and unit are joined as text. Example: 30 and "元/小时" give "30元/小时"; a
                // missing unit gives "30".
                int price = model.getPrice();
                String unit = model.getUnit();
                unit = TextUtils.isEmpty(unit)?"":unit;
                String skillPrice = price + unit;
                holder.setText(R.id.tv_conversation_skill_banner_price_unit,skillPrice);


                // The order button shows only for a positive price, so a free or unpriced skill
                // cannot be ordered from the banner.
                if(price > 0){
                    holder.setViewVisible(R.id.tv_conversation_skill_banner_btn_touch);
                }else{
                    holder.setViewGone(R.id.tv_conversation_skill_banner_btn_touch);
                }


            }

            @Override
            public int getItemLayoutID(int position, PlaySkillEntity model) {
                return R.layout.conversation_skill_banner_looppageradpater_layout;
            }

            @Override
            public int getItemOneLayoutID(int position, PlaySkillEntity model) {
                return R.id.iv_conversation_skill_banner_image_photoicon;
            }

            @Override
            public int getItemTwoLayoutID(int position, PlaySkillEntity model) {
                return R.id.rl_conversation_skill_banner_middle_layout;
            }

            @Override
            public int getItemThreeLayoutID(int position, PlaySkillEntity model) {
                return R.id.tv_conversation_skill_banner_btn_touch;
            }

            // The whole item and the first two areas all open the same skill detail page with user
            // and accompany ids as strings.
            @Override
            public void onItemClick(int position, PlaySkillEntity model) {
                //跳转到技能详情页面
                int userId = model.getUserId();
                int accompanyId=  model.getAccompanyId();

                ARouter.getInstance().build("/moduleplay/play_detail")
                    .withString("userId", userId + "")
                    .withString("accompanyId", accompanyId + "")
                    .navigation(ChatMessageConversationActivity.this);
            }

            @Override
            public void onItemOneClick(int position, PlaySkillEntity model) {
                //跳转到技能详情页面
                int userId = model.getUserId();
                int accompanyId=  model.getAccompanyId();
                ARouter.getInstance().build("/moduleplay/play_detail")
                    .withString("userId", userId + "")
                    .withString("accompanyId", accompanyId + "")
                    .navigation(ChatMessageConversationActivity.this);
            }

            @Override
            public void onItemTwoClick(int position, PlaySkillEntity model) {
                //跳转到技能详情页面
                int userId = model.getUserId();
                int accompanyId=  model.getAccompanyId();
                ARouter.getInstance().build("/moduleplay/play_detail")
                    .withString("userId", userId + "")
                    .withString("accompanyId", accompanyId + "")
                    .navigation(ChatMessageConversationActivity.this);

            }

            // Only the order button places an order, and only when a user is logged in and the
            // skill belongs to someone else.
            @Override
            public void onItemThreeClick(int position, PlaySkillEntity model) {
                //该技能不是自己的，就跳转到下单页面
                String accompanyUserId = model.getUserId()+"";
                String accompanyId= model.getAccompanyId()+"";

                // Ids are compared as strings with equalsIgnoreCase, since the entity's user id is
                // an int turned into text above.
                if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId()) && !TextUtils.isEmpty(accompanyUserId) && !UserInfoManager.getKeyUserId().equalsIgnoreCase(accompanyUserId)){
                    ARouter.getInstance().build("/moduleplay/place_order")
                    .withString("accompanyUserId", accompanyUserId)
                    .withString("accompanyId", accompanyId)
                    .navigation(ChatMessageConversationActivity.this);
                }
            }
        };
        cyRollPagerView.setAdapter(rngLoopPagerAdapter);

        // An empty pager click listener is set; clicks are handled by the adapter's area callbacks
        // instead.
        cyRollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Fetches the target's skill list and shows the banner when it is non-empty and no order bar
     * is shown.
     */
    private void getSkillListRequest(){
        // Skipped while stopped or destroyed; onResume does not call it again, so only initData
        // and the -500 retry in parseOrderLastOneData start it.
        if(mIsOnStop || isDestroyed()){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", mTargetId);

        // -1 marks the request as in flight, so parseOrderLastOneData leaves the banner alone
        // until the result is known.
        isGetSkillListData = -1;
        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.GET_ACCOMPANY_USER_SKILL_LIST_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("success --placeorder----------- " + result.data);
                // Empty data or a literal "[]" is treated as no skills and sets state 0 without
                // changing visibility.
                if(!TextUtils.isEmpty(result.data) && !result.data.equalsIgnoreCase("[]")){
                    if(mIsOnStop || isDestroyed()){
                        return;
                    }
                    if(!TextUtils.isEmpty(result.data) && !result.data.equalsIgnoreCase("[]")) {
                        List<PlaySkillEntity> list = JSONObject.parseArray(result.data, PlaySkillEntity.class);
                        if(null != list && list.size() > 0){
                            // The banner is only shown when the order bar is hidden; state 1 is
                            // still recorded so the banner can appear once the order goes away.
                            if(topNotifyLinearLayout.getVisibility() == View.VISIBLE){
                                cyRollPagerView.setVisibility(View.GONE);
                            }else{
                                cyRollPagerView.setVisibility(View.VISIBLE);
                            }
                            isGetSkillListData = 1;

                            // The list is cleared and refilled in place because the adapter holds
                            // this same instance.
                            mListPlaySkillEntity.clear();
                            mListPlaySkillEntity.addAll(list);
                            rngLoopPagerAdapter.notifyDataSetChanged();
                        }else if(null == list || 0 == list.size()){
                            isGetSkillListData = 0;
                            cyRollPagerView.setVisibility(View.GONE);
                        }
                    }else{
                        isGetSkillListData = 0;
                        cyRollPagerView.setVisibility(View.GONE);
                    }
                }else{
                    isGetSkillListData = 0;
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                // The failure state is recorded before the stop check, so a failed request while
                // stopped is retried on the next empty order result.
                isGetSkillListData = -500;
                if(mIsOnStop || isDestroyed()){
                    return;
                }
                cyRollPagerView.setVisibility(View.GONE);
                RngToastUtil.toastShow(mContext, result.msg,Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Binds the latest order between the two users to the top bar, or falls back to the skill
     * banner when there is no order.
     */
    private void parseOrderLastOneData(String data){
        if(mIsOnStop || isDestroyed()){
            return;
        }

        //获取订单成功就隐藏下面的技能信息
        if(!TextUtils.isEmpty(data) && !"{}".equals(data)){
            // Any non-empty answer other than "{}" counts as an order, and the banner gives way to
            // the order bar.
            cyRollPagerView.setVisibility(View.GONE);
        }else{
            //隐藏订单信息
            topNotifyLinearLayout.setVisibility(View.GONE);
            mNowOrderString = null;
            mNowOrderCenterEntity = null;
            // With no order, the skill state decides: 1 shows the banner, 0 hides it, -500
            // requests the list again, and -2 or -1 leave it as it is.
            if(1 == isGetSkillListData){
                cyRollPagerView.setVisibility(View.VISIBLE);
            }else if(0 == isGetSkillListData){
                cyRollPagerView.setVisibility(View.GONE);
            }else if(-500 == isGetSkillListData){
                getSkillListRequest();
            }
            return;
        }

        // Identical order JSON returns early without rebinding, so repeated onResume calls do not
        // re-register listeners or reload the icon. The cached string is cleared on the
        // empty-order path and in onStop.
        if(!TextUtils.isEmpty(data) && !data.equalsIgnoreCase(mNowOrderString)){
            mNowOrderString = data;
        }else{
            return;
        }

        // Parsed from the cached string, so the entity and mNowOrderString always describe the
        // same order.
        mNowOrderCenterEntity = JSONObject.parseObject(mNowOrderString,OrderCenterEntity.class);
        int userId = mNowOrderCenterEntity.getUserId();
        String orderNumber = mNowOrderCenterEntity.getOrderNumber();
        long orderId = mNowOrderCenterEntity.getOrderId();
        int isCloseAppeal = mNowOrderCenterEntity.getIsCloseAppeal();
        long timeout = mNowOrderCenterEntity.getTimeout();
        int payType = mNowOrderCenterEntity.getPayType();
        int status = mNowOrderCenterEntity.getStatus();

        int isEvaluate = mNowOrderCenterEntity.getIsEvaluate();

        String skillName = mNowOrderCenterEntity.getSkillName();
        skillName = TextUtils.isEmpty(skillName)?"":skillName;

        String skillLabel = mNowOrderCenterEntity.getSkillLabel();
        skillLabel = TextUtils.isEmpty(skillLabel)?"":skillLabel;

        int price = mNowOrderCenterEntity.getPrice();
        String unit = mNowOrderCenterEntity.getUnit();
        unit = TextUtils.isEmpty(unit)?"":unit;
        String skillPrice = price + unit;

        String serviceStartTime = mNowOrderCenterEntity.getServiceStartTime();

        final String myUserId = UserInfoManager.getKeyUserId();
        int accompanyUserId = mNowOrderCenterEntity.getAccompanyUserId();
        // Role of the current user in this order: 1 when their id equals the order's accompany
        // user id, else 0 as the customer.
        int userType = 1;//0-客户,1 陪玩

        if(!TextUtils.isEmpty(myUserId) && myUserId.equalsIgnoreCase("" + accompanyUserId)){
            userType = 1;//陪玩
        }else{
            userType = 0;//客户
        }

        // The first argument is passed as true; the returned bean supplies the status text shown
        // at the end of this method.
        OrderUIBean orderUIBean = PlayDetailUtil.getOrderUIBeanFromInt(true,userType,status, isEvaluate, isCloseAppeal);

        //跳转到订单详情页面
        final int userTypeBeFinal = userType;
        // Copied into finals so the click listeners created below can capture them.
        final long orderIdBeFinal = orderId;
        final int priceBeFinal = price;

        // An empty icon URL shows the default drawable; otherwise Glide loads it center-cropped
        // with 8dp rounded corners and the same drawable as placeholder, fallback and error.
        String skillIcon = mNowOrderCenterEntity.getSkillIcon();
        if(TextUtils.isEmpty(skillIcon)){
            ivTopNotifyPhotoIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rng_ic_search_room_icon_default));
        }else{

            Glide.with(mContext)
                .load(skillIcon)
                .apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.rng_ic_search_room_icon_default)
                .fallback(R.drawable.rng_ic_search_room_icon_default)
                .error(R.drawable.rng_ic_search_room_icon_default)
                .transforms(new CenterCrop(), new RoundedCorners(AbScreenUtils.dp2px(ContextUtils.getContext(), 8))))
                .into(ivTopNotifyPhotoIcon);


        }
        tvTopNotifySkillName.setText(skillName);

        // The refuse button is hidden first and only shown again by the companion branch for
        // status 1, so it never lingers from a previous order.
        tvTopNotifyPlayRefuseBtnStatus.setVisibility(View.GONE);

        // Tapping the bar opens the order detail web page with the user's role and the order id as
        // query parameters.
        topNotifyLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickIsAllowed()) {
                    return;
                }
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext,RngConstants.H5UrlConstans.MINE_ORDER_DTL_URL+"?userType="+userTypeBeFinal+"&orderId="+orderIdBeFinal);
            }
        });

        // The buttons depend on role and status: the customer gets pay at 0 and confirm at 4, the
        // companion gets accept or refuse at 1, start service at 2 and appeal handling at 12.
        if(userType == 0) {//用户端
            //待支付 立即支付 对应0
            //服务中 确认完成 对应4
            if (0 == status) {
                //立即支付功能
                tvTopNotifyBtnStatus.setText("立即支付");
                // Pay opens the payment dialog with the order number and the price as text; the
                // last argument is passed to showPayDialog as 3.
                tvTopNotifyBtnStatus.setVisibility(View.VISIBLE);

                tvTopNotifyBtnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!clickIsAllowed()) {
                            return;
                        }
                        //弹出支付框
                        userPayNow(orderNumber, priceBeFinal+"");
                    }
                });

            } else if (4 == status) {
                //确认完成
                tvTopNotifyBtnStatus.setText("确认完成");
                tvTopNotifyBtnStatus.setVisibility(View.VISIBLE);

                // Confirming needs more than ten minutes since the service start, or since the
                // service time when no start time is present.
                tvTopNotifyBtnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!clickIsAllowed()) {
                            return;
                        }
                        // Null after onStop, so a click delivered then is ignored.
                        if(null == mNowOrderCenterEntity){
                            return;
                        }

                        //datetime格式 yyyy-MM-dd HH:mm:ss
                        String serviceStartTime = mNowOrderCenterEntity.getServiceStartTime();
                        //10分钟后
                        if(!TextUtils.isEmpty(serviceStartTime) && !serviceStartTime.equalsIgnoreCase("null")){
                            // The literal text "null" is treated like an empty start time and
                            // falls through to the service time branch.
                            long nowTimeTimestampMillisecondsLong = new Date().getTime();

                            // The gap is compared in whole seconds after integer division, so it
                            // must exceed 600. Example: start 12:00:00, a tap at 12:10:00 gives
                            // 600 and shows the toast, a tap at 12:10:01 gives 601 and opens the
                            // confirm dialog. A parsed time of zero or less does nothing.
                            long serviceStartTimeDateLong = DateTimeUtil.dateTimeStrToTimes(serviceStartTime) ;
                            //如果服务开始时间为0，就是错误的
                            if(serviceStartTimeDateLong > 0) {
                                //小于10分钟就是不可以点击的
                                if ((nowTimeTimestampMillisecondsLong - serviceStartTimeDateLong)  / 1000 > 10 * 60) {
                                    //从服务开始到现在的10分钟之上
                                    userConfirmFinishPlay(orderNumber);
                                } else {
                                    RngToastUtil.toastShow(mContext, "请在服务开始10分钟后进行该操作");
                                }
                            }
                        }else{

                            // Same ten-minute rule measured from the service time; an empty
                            // service time does nothing.
                            String serviceTime = mNowOrderCenterEntity.getServiceTime();
                            if(!TextUtils.isEmpty(serviceTime)){
                                long nowTimeTimestampMillisecondsLong = new Date().getTime();
                                long serviceTimeDateLong = DateTimeUtil.dateTimeStrToTimes(serviceTime) ;

                                //如果服务结束时间为0，就是异常的
                                if(serviceTimeDateLong > 0) {
                                    //小于10分钟就是不可以点击的
                                    if ((nowTimeTimestampMillisecondsLong - serviceTimeDateLong)  / 1000 > 10 * 60) {
                                        userConfirmFinishPlay(orderNumber);
                                    } else {
                                        RngToastUtil.toastShow(mContext, "请在服务10分钟后，点击确认完成");
                                    }
                                }
                            }
                        }
                    }
                });

            } else {
                // Other customer statuses show no action button.
                tvTopNotifyBtnStatus.setText("");
                tvTopNotifyBtnStatus.setVisibility(View.GONE);
            }

        }else if(userType == 1) {//陪玩端
            //陪玩接单，待接单，立即接单，拒绝接单。 对应状态 1
            //陪玩服务中，待开启服务，立即开启服务，对应状态 2
            if (1 == status) {//立即接单
                //立即接单
                tvTopNotifyBtnStatus.setText("立即接单");
                // Accept calls the server directly; refuse goes through a confirm dialog via
                // playRefuseReceiveOrder.
                tvTopNotifyBtnStatus.setVisibility(View.VISIBLE);

                tvTopNotifyBtnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!clickIsAllowed()) {
                            return;
                        }
                        //后台接单
                        playAgreeOrderReceiving(orderNumber);
                    }
                });

                //拒绝接单
                tvTopNotifyPlayRefuseBtnStatus.setText("拒绝接单");
                tvTopNotifyPlayRefuseBtnStatus.setVisibility(View.VISIBLE);

                tvTopNotifyPlayRefuseBtnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!clickIsAllowed()) {
                            return;
                        }
                        //后台拒绝
                        playRefuseReceiveOrder(orderNumber);
                    }
                });

            } else if (2 == status) {
                //立即开启服务
                tvTopNotifyBtnStatus.setText("开启服务");
                tvTopNotifyBtnStatus.setVisibility(View.VISIBLE);
                tvTopNotifyBtnStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!clickIsAllowed()) {
                            return;
                        }
                        //后台确认开启服务
                        playStarServiceNow(orderNumber);
                    }
                });
            } else if (12 == status) {
                //订单进入申诉，需修改订单悬浮层状态
                if(TextUtils.isEmpty(mOrderIdMy) || TextUtils.isEmpty(mMessageUIdMy)){
                    // Without saved appeal data from the appeal event, the method returns here,
                    // before the price, status text and visibility at the end are set.
                    return;
                }

                //判断数据库是否有消息
                if(12 == status) {
                    // Only the companion of this order marks the chat message.
                    if (!TextUtils.isEmpty(myUserId) && myUserId.equalsIgnoreCase("" + accompanyUserId)) {

                        // Looks up the stored chat message by the saved UID; the callback runs
                        // later, so it checks the saved ids again before acting.
                        RongIMClient.getInstance().getMessageByUid("" + mMessageUIdMy, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                if (null == message) {
                                    return;
                                }
                                if(!TextUtils.isEmpty(mOrderIdMy) && !TextUtils.isEmpty(mMessageUIdMy)) {
                                    // The extra text "已上传" (uploaded) marks a message already
                                    // handled, so each message is marked and posted at most once.
                                    if (message.getExtra().contains("已上传")) {
                                        return;
                                    }

                                    // The extra is written to the message store and to the
                                    // in-memory copy, then the message is posted on EventBus with
                                    // the default tag.
                                    int messageId = message.getMessageId();
                                    RongIMClient.getInstance().setMessageExtra(messageId, "已上传", null);
                                    message.setExtra("已上传");
                                    //记得tag不要更改
                                    EventBus.getDefault().post(message);

                                    //清空保存数据
                                    mMessageUIdMy = "";
                                    // Clearing both ids stops onResume from running the appeal
                                    // lookup again.
                                    mOrderIdMy = "";
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });

                    }
                }

            } else {
                // Other companion statuses hide the main button.
                tvTopNotifyBtnStatus.setVisibility(View.GONE);
            }

        }
        // Shared tail for every path that did not return early: price text, status description
        // from the UI bean, then the bar is shown.
        tvTopNotifyPriceUnit.setText(skillPrice);
        tvTopNotifyOrderNowStatusDes.setText(orderUIBean.descStr);

        topNotifyLinearLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Sends the accept request for the order; a failure shows the server message.
     */
    private void playAgreeOrderReceiving(String orderNumber) {
        PlayDetailUtil.acceptOrderRequest(mContext, orderNumber, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("acceptOrderRequest result--- "+result.data);
                OrderCenterEntity orderCenterEntity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });

    }
    /**
     * Sends the start-service request; a failure shows the server message.
     */
    private void playStarServiceNow(String orderNumber) {
        PlayDetailUtil.openOrderServiceRequest(mContext, orderNumber, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("openOrderServiceRequest result--- "+result.data);
                OrderCenterEntity orderCenterEntity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }


    private void userPayNow(String orderNumber, String moneyStr) {
        PlayDetailUtil.showPayDialog(mContext, orderNumber, moneyStr,3);
    }
    /**
     * Opens the confirm-completion dialog, which calls confirmService from its right button.
     */
    private void userConfirmFinishPlay(String orderNumber) {
        showCancleServiceDialog(2, orderNumber);
    }
    /**
     * Opens the refuse dialog, which calls rejectService from its left button.
     */
    private void playRefuseReceiveOrder(String orderNumber) {
        showCancleServiceDialog(1, orderNumber);
    }

    private void rongyunBBRCOrderMessage(String sendUserId,String receivedUserId,String skillName,int status,int isEvaluate,int isClosed){
        if(null == mNowOrderCenterEntity){
            return;
        }
        String myUserId = "" + mNowOrderCenterEntity.getUserId();
        String playUserId = "" + mNowOrderCenterEntity.getAccompanyUserId();

        if(sendUserId.equalsIgnoreCase(UserInfoManager.getKeyUserId()) && sendUserId.equalsIgnoreCase(myUserId) && receivedUserId.equalsIgnoreCase(playUserId)){
            //订单端
            int userType = 0;
            OrderUIBean orderUIBean = PlayDetailUtil.getOrderUIBeanFromInt(true,userType,status, isEvaluate, isClosed);
            tvTopNotifyOrderNowStatusDes.setText(orderUIBean.descStr);
        }
    }

    /**
     * Asks the server for the latest order between the current user and the chat target and hands
     * the data to parseOrderLastOneData.
     */
    private void getOrderLastOneRequest() {
        if(mIsOnStop || isDestroyed()){
            return;
        }

        // The current user goes in as userId and the chat target as accompanyUserId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfoManager.getKeyUserId());
        jsonObject.put("accompanyUserId", mTargetId);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.GET_ORDER_LAST_ONE_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("success --getOrderLastOne----------- " + result.data);
                //这里有设置TextView里面的数据和订单概要数据和顶部订单按钮点击事件
                parseOrderLastOneData(result.data);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg,Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Called by the base class to attach listeners once the views exist.
     */
    @Override
    public void addListeners() {
        initListener();
    }

    /**
     * Wires the menu, follow and back buttons and builds the portrait click listener that onResume
     * installs.
     */
    private void initListener() {
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Popup size 120x86dp, shifted 80dp left of the menu icon.
                int width= AbScreenUtils.dp2px(mContext,120);
                int height=AbScreenUtils.dp2px(mContext,86);
                int offsetX=AbScreenUtils.dp2px(mContext,-80);

                // The labels double as result keys: the popup's choice comes back through the
                // chat_message_item_choice_tag event and getChoiceItemEventBus matches these exact
                // strings.
                int icon[] = {R.drawable.rng_chat_message_ic_zhuye,R.drawable.rng_chat_message_ic_jubao,R.drawable.rng_chat_message_ic_lahei};
                //1 表示没有拉黑 0 表示拉黑
                if(mPullBlackUserValue == 0){
                    // Only a known blocked state (0) offers unblock; unknown (-1) and unblocked
                    // (1) both offer block.
                    String type[] = {"主页","举报","取消拉黑"};
                    new ChoicePopWindow(mContext,width, height,icon,type).show(mMoreBtn,offsetX,0);
                }
                else{
                    String type[] = {"主页","举报","拉黑"};
                    new ChoicePopWindow(mContext,width, height,icon,type).show(mMoreBtn,offsetX,0);
                }
            }
        });

        mAddFocusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs both ids; the follow request is not sent without them.
                if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId()) && !TextUtils.isEmpty(mTargetId)){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", UserInfoManager.getKeyUserId());
                    jsonObject.put("concernUserId", mTargetId);

                    String url = Protocol.USER_API_URL.CONCERN_USER_URL;
                    String param = jsonObject.toJSONString();
                    OKHttpHelper.getInstance().postJson(mContext, url, param, new StringCallback() {
                        @Override
                        public void onSuccess(ResponseResult result) {
                            // Posted through mHandler so the button is hidden on the UI thread.
                            mHandler.sendEmptyMessage(SET_ALREADY_FOLLOWED);
                        }

                        @Override
                        public void onFailed(ResponseResult result) {
                            if (!TextUtils.isEmpty(result.msg)) {
                                AbScreenUtils.showToast(mContext, result.msg);
                            }
                        }
                    });
                }
            }
        });

        mIvBackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mConversationClickListener = new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // Opens the profile web page for a private chat or any non-system chat; returning
                // true consumes the click, and false leaves RongIM's default handling.
                if(conversationType.equals(Conversation.ConversationType.PRIVATE) || !isSystemTargetId){
                    String targetUserId = userInfo.getUserId();
                    if(!TextUtils.isEmpty(targetUserId)){
                        //新视界跳转
                        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, ChatMessageConversationActivity.this, RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + targetUserId);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, io.rong.imlib.model.Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
                return false;
            }
        };
    }

    public void change(View view) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("88","88", Uri.parse("https://10.url.cn/eth/ajNVdqHZLLAxibwnrOxXSzIxA76ichutwMCcOpA45xjiapneMZsib7eY4wUxF6XDmL2FmZEVYsf86iaw/")));
    }

    /**
     * Receives the popup choice as backParam and runs the matching action; an empty value or "取消"
     * (cancel) does nothing.
     */
    @org.simple.eventbus.Subscriber(tag = "chat_message_item_choice_tag")
    public void getChoiceItemEventBus(EventStatusChangeEntity eventEntity) {

        String backParam = eventEntity.backParam;
        if(TextUtils.isEmpty(backParam)){
            return;
        }

        //点击主页的时候根据targetId去跳转新视界
        if(("主页").equalsIgnoreCase(backParam)){

            // "主页" (home page) opens the target's profile web page.
            if(!TextUtils.isEmpty(mTargetId)){
                //新视界跳转
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + mTargetId);
            }

        }else if(("举报").equalsIgnoreCase(backParam)){
            //举报需要带上用户id
            if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId()) && !TextUtils.isEmpty(mTargetId)){
                // "举报" (report) opens the report page with both user ids.
                ARouterEx.openWebViewByUserTipOff(mContext, UserInfoManager.getKeyUserId(), mTargetId);
            }


        }else if(("拉黑").equalsIgnoreCase(backParam)){
            //进行拉黑功能
            if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId()) && !TextUtils.isEmpty(mTargetId)){
                // "拉黑" (block) sends the block request and sets state 0 on success.
                queryPullBlackUser(ContextUtils.getContext(),UserInfoManager.getKeyUserId(),mTargetId);
            }
        }else if(("取消拉黑").equalsIgnoreCase(backParam)){
            //取消拉黑功能
            if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId()) && !TextUtils.isEmpty(mTargetId)){
                // "取消拉黑" (unblock) sends the delete request and sets state 1 on success.
                queryDeleteById(ContextUtils.getContext(),UserInfoManager.getKeyUserId(),mTargetId);
            }
        }
        else if(("取消").equalsIgnoreCase(backParam)){

            //取消功能
        }

    }

    /**
     * Drops pending handler messages, clears the global click hook and unregisters from EventBus
     * before the base teardown.
     */
    @Override
    public void onDestroy() {
        if(mHandler!=null)
            mHandler.removeCallbacksAndMessages(null);

        RongIM.setConversationClickListener(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Last chat permission from the relation query, 0 until that query answers; onResume pushes it
     * to YouthModelManager.
     */
    private int mIsChat = 0;
    @Override
    protected void onResume() {
        // Cleared before anything else, so the requests below pass their mIsOnStop checks.
        mIsOnStop = false;
        YouthModelManager.getInstance().setmIsChat(mIsChat);
        super.onResume();
        // Set again on each return: the listener is global, and a chat closed on top clears it.
        RongIM.setConversationClickListener(mConversationClickListener);

        // Refreshes the peer's name, icon and block or follow state on each return.
        checkIsNeedUpdateUserInfoHeadIconName();

        if(!cyRollPagerView.isPlaying()){
            cyRollPagerView.resume();
        }

        // The latest order is fetched again on each resume for non-system chats.
        if(!isSystemTargetId){
            getOrderLastOneRequest();
        }

        // A saved appeal order is checked on resume, so a message marked while the screen was
        // stopped is handled on return.
        if(!TextUtils.isEmpty(mOrderIdMy)){
            getAccompanyOrderInfoRequest(mOrderIdMy);
        }
    }

    /**
     * Pauses the banner's auto play while not in front; onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(cyRollPagerView.isPlaying()){
            cyRollPagerView.pause();
        }
    }

    /**
     * Marks the screen stopped and drops the cached order.
     */
    @Override
    protected void onStop() {
        mIsOnStop = true;
        super.onStop();

        // mNowOrderString is cleared too, so a resume that fetches the same JSON parses it again.
        mNowOrderCenterEntity = null;
        mNowOrderString = null;
    }

    /**
     * Checks every char is 0 to 9. Example: "123" gives true, "12a" gives false, and an empty
     * string gives true since the loop never runs.
     */
    private boolean isAllNumber(String myString){
        char[] nums=myString.toCharArray();
        for (char n : nums) {
            if(!(n >= '0' && n <= '9')){
                return false;
            }
        }
        return true;
    }

    /**
     * Only numeric ids other than three fixed ones get the profile and relation lookups.
     */
    private void checkIsNeedUpdateUserInfoHeadIconName(){
        if( isAllNumber(mTargetId) && !"000000001".equals(mTargetId) && !"000000000".equals(mTargetId) && !"000000002".equals(mTargetId)){
            findUserById(ContextUtils.getContext(),mTargetId);
            //检测拉黑
            if(-1 == mPullBlackUserValue){
                // The relation query repeats on each resume while the state is -1, which stays so
                // until the server reports a block or the user blocks or unblocks here.
                if(TextUtils.isEmpty(UserInfoManager.getKeyUserId()) ||TextUtils.isEmpty(mTargetId) ){
                    return;
                }
                queryIsPullBlackUser(ContextUtils.getContext(),UserInfoManager.getKeyUserId(),mTargetId);
            }
        }
    }

    /**
     * Fetches the user's base info, refreshes RongIM's cache with it and updates the title when
     * the nickname differs.
     */
    private void findUserById(Context context, final String userId){
        if(RongIM.getInstance() == null){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",userId);

        String url = Protocol.USER_API_URL.GET_USER_BASEINFO_BY_ID_URL;
        OKHttpHelper.getInstance().postJson(context,url,jsonObject.toJSONString(),new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                JSONObject jsonObject1 = JSON.parseObject(result.data);
                if (jsonObject1 == null) {
                    return;
                }
                String userId = jsonObject1.getString("userId");
                String nickName = jsonObject1.getString("nickname");
                String headIcon = jsonObject1.getString("headImageIcon");
                // Id, nickname and icon must all be non-empty, otherwise nothing is cached and the
                // title stays.
                if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(nickName)|| TextUtils.isEmpty(headIcon)){
                    return;
                }
                final UserInfo userInfo = new UserInfo(userId, nickName, Uri.parse(headIcon));

                // Refreshing the cache lets the conversation show the fetched name and icon.
                RongIM.getInstance().refreshUserInfoCache(userInfo);

                //去除双重显示的一个是系统获取的，一个是自己主动获取的。
                if(!nickName.equals(mOldTitle)) {

                    //再次检测当前是否退出界面
                    if(mIsOnStop){
                        // The title is only changed while the screen is not stopped; the new
                        // mOldTitle is also what the typing messages restore.
                        return;
                    }

                    //有且不同的时候更新昵称
                    mOldTitle = nickName;
                    mChatTitle.setText(mOldTitle);
                }
            }
            @Override
            public void onFailed(ResponseResult result) {
            }
        });
    }

    /**
     * Reads the relation between the two users and drives the follow button, the block state and
     * the chat permission.
     */
    private void queryIsPullBlackUser(Context context,String userId,String targetUserId){
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetUserId)){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("toUserId", targetUserId);

        String url = Protocol.USER_API_URL.GET_USER_RELATION_URL;
        OKHttpHelper.getInstance().postJson(context, url, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                JSONObject jsonObject2 = JSON.parseObject(result.data);
                int isFollowed = jsonObject2.getIntValue("isFollowed");

                //再次检测当前是否退出界面
                if(!mIsOnStop){
                    // isFollowed 0 shows the follow button; any other value hides it.
                    if (isFollowed == 0) {
                        //显示关注按钮
                        mHandler.sendEmptyMessage(SET_NOT_FOLLOWDED);
                    } else {
                        //隐藏关注按钮
                        mHandler.sendEmptyMessage(SET_ALREADY_FOLLOWED);
                    }
                }

                //1 表示已经拉黑了
                int isBlack = jsonObject2.getIntValue("isBlack");

                // Only a value of 1 sets the blocked state; other values leave it as it was.
                if (1 == isBlack) {
                    //已经是拉黑用户
                    mPullBlackUserValue = 0;
                }

                // Stored even while stopped so the next onResume can push it to YouthModelManager.
                int isChat = jsonObject2.getIntValue("isChat");
                mIsChat = isChat;
                //再次检测当前是否退出界面
                if(!mIsOnStop) {
                    YouthModelManager.getInstance().setmIsChat(mIsChat);
                }

            }

            @Override
            public void onFailed(ResponseResult result) {

            }
        });
    }

    /**
     * Sends the block request; success needs a parsable JSON object in the data.
     */
    private void queryPullBlackUser(Context context,String userId,String targetUserId){
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetUserId)){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("pullBlackUserId", targetUserId);

        String url = Protocol.BLACK_USER_API_URL.PULL_BLACK_USER_URL;
        OKHttpHelper.getInstance().postJson(context, url, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                JSONObject jsonObject2 = JSONObject.parseObject(result.data);
                if (jsonObject2 == null) {
                    return;
                }
                mPullBlackUserValue = 0;
                RngToastUtil.toastShow(ContextUtils.getContext(),"拉黑成功",Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailed(ResponseResult result) {
            }
        });
    }
    /**
     * Sends the unblock request; success needs a parsable JSON object in the data.
     */
    private void queryDeleteById(Context context,String userId,String targetUserId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("pullBlackUserId", targetUserId);

        String url = Protocol.BLACK_USER_API_URL.DELETE_BY_ID_URL;
        OKHttpHelper.getInstance().postJson(context, url, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                JSONObject jsonObject2 = JSONObject.parseObject(result.data);
                if (jsonObject2 == null) {
                    return;
                }
                mPullBlackUserValue = 1;
                RngToastUtil.toastShow(ContextUtils.getContext(), "取消拉黑成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailed(ResponseResult result) {

            }
        });
    }


    /**
     * Closes this chat when the enter_room_close_private_tag event arrives.
     */
    @org.simple.eventbus.Subscriber(tag = "enter_room_close_private_tag")
    public void closePrivateActivity(EventStatusChangeEntity event)
    {
        //关闭该页面
        Log.d("huge----","finishChatPrivate");
        finish();
    }

    /**
     * Refreshes the order bar when an order message sent by the chat target to the current user
     * arrives while the screen is visible.
     */
    @org.simple.eventbus.Subscriber(tag = "OnReceiveBBRCOrderMessageListener_tag")
    public void getBBRCOrderMessageEventBus(EventRongIMBBRCOrderMessageEntity event) {

        BBRCOrderMessage bbrcOrderMessage = event.getMessage();

        //对方发给自己的订单消息
        if( mTargetId.equalsIgnoreCase(bbrcOrderMessage.getSendUserId()) && UserInfoManager.getKeyUserId().equalsIgnoreCase(bbrcOrderMessage.getReceivedUserId())){
            if(mIsOnStop){
                return;
            }

            //这里直接刷新打开订单
            getOrderLastOneRequest();
        }

    }

    /**
     * Appeal data saved from the modify_order_in_accompany_appeal_tag event; both must be
     * non-empty for the appeal marking to run, and both are cleared after it runs.
     */
    private String mMessageUIdMy = "";
    private String mOrderIdMy = "";
    @org.simple.eventbus.Subscriber(tag = "modify_order_in_accompany_appeal_tag")
    public void getModifyOrderInAccompanyAppealEventBus(EventStatusChangeEntity eventEntity) {

        mMessageUIdMy = eventEntity.messageUId;
        mOrderIdMy = eventEntity.orderId;

    }

    /**
     * Loads the saved appeal order and, when it is in status 12 and the current user is its
     * companion, marks the stored chat message the same way parseOrderLastOneData does.
     */
    private void getAccompanyOrderInfoRequest(String orderId) {

        if(mIsOnStop || isDestroyed()){
            return;
        }

        PlayDetailUtil.getAccompanyOrderInfoRequest(mContext, orderId, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {

                // Data cleared by another path while the request was in flight stops the marking
                // here.
                if (TextUtils.isEmpty(mOrderIdMy) || TextUtils.isEmpty(mMessageUIdMy)) {
                    return;
                }

                OrderCenterEntity orderCenterEntity = JSONObject.parseObject(result.data,OrderCenterEntity.class);

                int status = orderCenterEntity.getStatus();
                int accompanyUserId = orderCenterEntity.getAccompanyUserId();
                final String myUserId = UserInfoManager.getKeyUserId();

                //判断数据库是否有消息
                if(12 == status) {
                    if (!TextUtils.isEmpty(myUserId) && myUserId.equalsIgnoreCase("" + accompanyUserId)) {


                        RongIMClient.getInstance().getMessageByUid("" + mMessageUIdMy, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                if (null == message) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(mOrderIdMy) && !TextUtils.isEmpty(mMessageUIdMy)) {
                                    if (message.getExtra().contains("已上传")) {
                                        return;
                                    }

                                    int messageId = message.getMessageId();
                                    RongIMClient.getInstance().setMessageExtra(messageId, "已上传", null);
                                    message.setExtra("已上传");
                                    //记得tag不要更改
                                    EventBus.getDefault().post(message);

                                    //清空保存数据
                                    mMessageUIdMy = "";
                                    mOrderIdMy = "";
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });

                    }
                }

            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });



    }


    private void playRefuseService() {

    }

    /**
     * The event's backParam is used as the order id in the evaluation page URL.
     */
    @org.simple.eventbus.Subscriber(tag = "go_to_my_evaluate_activity_tag")
    public void goToConversationOrderMyEvaluateActivityEventBus(EventStatusChangeEntity eventEntity) {

        String backParam = eventEntity.backParam;
        String url = RngConstants.H5UrlConstans.MINE_ORDER_APPRAISEDTL_URL+"?orderId="+backParam;

        ARouter.getInstance().build("/moduleplay/goto_my_evaluate_activity")
                .withString("url", url)
                .navigation(this);

    }

    /**
     * Sends the completion request after the user confirms in the dialog; a failure shows the
     * server message.
     */
    private void confirmService(String orderNumber) {
        PlayDetailUtil.completeOrderRequest(mContext, orderNumber, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("confirmService result--- "+result.data);
                OrderCenterEntity orderCenterEntity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }

    private void getIsFocusStatus(String targetUserId,String myUserId) {
    }

    /**
     * Sends the refuse request after the user confirms in the dialog; a failure shows the server
     * message.
     */
    private void rejectService(String orderNumber) {
        PlayDetailUtil.refuseOrderRequest(mContext, orderNumber + "", new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("rejectService result--- "+result.data);
                OrderCenterEntity orderCenterEntity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }

    /**
     * Sends the cancel request; it is reached only from a type 0 dialog.
     */
    private void cancleOrder(String orderNumber) {
        PlayDetailUtil.cancleOrderRequest(mContext, orderNumber, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.i("cancleOrderRequest result--- "+result.data);
                OrderCenterEntity orderCenterEntity = JSONObject.parseObject(result.data,OrderCenterEntity.class);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg);
            }
        });
    }

    /**
     * Type selects text and buttons: 1 asks to refuse the order with the left button as confirm, 2
     * asks to confirm completion with the right button as confirm and passes show as true, and any
     * other type keeps the default cancel-service text.
     */
    private void showCancleServiceDialog(int type, String orderId){
        String message = "确定要取消本次服务吗";
        boolean show = false;
        String leftText = "确定";
        String rightText = "再想想";
        String desc = "";
        if(type == 1){
            message = "确定拒绝本次接单服务吗";
        }else if(type == 2){

            message = "确认订单完成";
            desc = "确认完成后金币将打入大神账户，您无法再发起退款等售后操作，请谨慎操作";
            leftText = "取消";
            rightText = "确认完成";
            show = true;
        }
        CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, show, message, desc, leftText, rightText, new CommonTipDialog.TipDialogCallBack() {
            @Override
            public void onClickLeftBtn() {
                // The left button cancels for type 0 and refuses for type 1; for type 2 it only
                // closes the dialog.
                if(type == 0){
                    //取消接单
                    cancleOrder(orderId);
                }else if(type == 1){
                    //拒绝服务
                    rejectService(orderId);
                }
            }

            @Override
            public void onClickRightBtn() {
                // Only type 2 acts on the right button, by confirming the order.
                if(type == 2){
                    //确认订单完成
                    confirmService(orderId);
                }
            }
        });
        commonTipDialog.show();
    }

}
