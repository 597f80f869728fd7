/*
 * Shows a profile card for one chat-room user in a full-width dialog. The constructor inflates and
 * binds the views, registers on EventBus and posts a detail request. The response replaces the
 * passed-in user entity and drives freshUserInfo, which fills the name, sex/age badge, level, role
 * icon, signature, ID, counts, avatar and frame, and then checkUserRole, which decides whether the
 * management button appears. Click handlers lead to login, private chat, the profile web page,
 * gifts, management, leaving the mic or the report/block menu. The menu's choice comes back as an
 * EventBus event, and the card stays subscribed from construction until dismissal.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.ChatRoomMenuEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.view.fragment.ChatRoomGiftDialogFragment;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.widget.HeadFrameView;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * userCardDialog用户个人信息展示弹窗
 */
public class UserCardDialog extends Dialog {

    /**
     * The user the card describes. It starts as the caller's entity, is replaced by the server's
     * detail result, and is set to null on dismiss so that late network callbacks find no user.
     */
    private UserInfoEntity mikeUserInfo;
    private List<ChatRoomMenuEntity> menuList;
    /**
     * Context used for inflating, network calls, resources, navigation and Glide loads.
     */
    private Context mContext;
    /**
     * Room data. Its user supplies roleId and createUserId for the detail request and is compared
     * with the card user for the mic, messaging and management rules.
     */
    private RoomInfoEntity roomInfoEntity;

    @BindView(R2.id.user_card_id_tv)
    TextView idTv;
    @BindView(R2.id.user_card_name_tv)
    TextView userNameTv;

    @BindView(R2.id.user_card_sex_age_ll)
    LinearLayout sexAgeLl;
    @BindView(R2.id.user_card_only_sex_rl)
    RelativeLayout onlySexRl;//只有性别的背景


    @BindView(R2.id.user_card_age_tv)
    TextView ageTv;

    @BindView(R2.id.user_card_sex_iv)
    ImageView sexIv;
    @BindView(R2.id.user_card_only_sex_iv)
    ImageView onlySexIv;//只有性别的图标

    @BindView(R2.id.user_card_add_attention_tv)
    TextView addAttentionTv;
    @BindView(R2.id.user_card_fans_counts_tv)
    TextView fansCountTv;
    @BindView(R2.id.user_card_attention_counts_tv)
    TextView attentionCountsTv;
    @BindView(R2.id.user_card_message_tv)
    TextView messageTv;
    @BindView(R2.id.user_card_private_letter_tv)
    TextView privateLetterTv;
    @BindView(R2.id.user_card_report_iv)
    LinearLayout userCardReportIv;
    @BindView(R2.id.user_card_user_level_rl)
    RelativeLayout userLevelRl;
    @BindView(R2.id.user_card_user_level_tv)
    TextView userLevelTv;
    @BindView(R2.id.user_card_user_role_iv)
    ImageView userRoleIv;

    @BindView(R2.id.user_card_management_tv)
    TextView managementTv;
    @BindView(R2.id.user_card_xiaomai_tv)
    TextView xiaomaiTv;
    @BindView(R2.id.user_card_ta_tv)
    TextView taTv;
    @BindView(R2.id.user_card_user_head_iv)
    ImageView userHeadIv;
    @BindView(R2.id.user_card_user_head_hfv)
    HeadFrameView headFrameView;


    /**
     * Glide options for the avatar: center crop followed by a circle transform.
     */
    private RequestOptions options;

    /**
     * Drawable ids for the sex display, all assigned in init. mSexBoyResId and mSexGirlResId are
     * badge backgrounds, and mSexResBoy and mSexResGirl are the icons.
     */
    private int mSexBoyResId;
    private int mSexResBoy;
    private int mSexResGirl;
    private int mSexGirlResId;

    /**
     * Text color resource ids for the age text, chosen by sex value 0 or 1.
     */
    private int mGirlTxtColorId;
    private int mBoyTxtColorId;

    /**
     * Menu labels for the report dialog. Both lists offer report and cancel; the first adds block
     * and the second adds unblock, and reportTa picks one based on the block flag.
     */
    private List<String> mPullBlackListStr;
    private List<String> mCancelPullBlackListStr;
    /**
     * All setup happens in init. The views fill in only when the detail request answers.
     */
    public UserCardDialog(@NonNull Context context, RoomInfoEntity roomInfoEntity, UserInfoEntity mikeUserInfo) {
        super(context);
        init(context, roomInfoEntity, mikeUserInfo);
    }

    private void init(Context context, RoomInfoEntity roomInfoEntity, UserInfoEntity mikeUserInfo) {
        mContext = context;
        this.roomInfoEntity = roomInfoEntity;
        this.mikeUserInfo = mikeUserInfo;
        final Window dialogWindow = getWindow();
        final View view = View.inflate(mContext, R.layout.user_card, null);
        // The content view must be set before ButterKnife.bind runs below, or the bound fields
        // would find no views.
        setContentView(view);

        // The window is sized to the display width and centered, and its background is removed so
        // only the layout's own background shows.
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        p.gravity = Gravity.CENTER;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(p);
        setCancelable(true);
        // Binding comes before any bound view is touched, such as managementTv further down.
        ButterKnife.bind(this, view);

        // Labels are report, block and cancel; the second list swaps block for unblock.
        // userTipOffPullBlackDialog matches these exact strings.
        mPullBlackListStr = new ArrayList<>();
        mPullBlackListStr.add("举报");
        mPullBlackListStr.add("拉黑");
        mPullBlackListStr.add("取消");

        mCancelPullBlackListStr = new ArrayList<>();
        mCancelPullBlackListStr.add("举报");
        mCancelPullBlackListStr.add("取消拉黑");
        mCancelPullBlackListStr.add("取消");
        // On dismiss the user is cleared and the EventBus subscription dropped, pairing with the
        // register call below. The block and unblock callbacks check mikeUserInfo for null because
        // of this.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserCardDialog.this.mikeUserInfo = null;
                EventBus.getDefault().unregister(UserCardDialog.this);
            }
        });
        // Registers the @Subscriber method so the report menu's choice reaches this dialog.
        EventBus.getDefault().register(this);

        // Management starts hidden; only checkUserRole, after the detail response, can show it.
        managementTv.setVisibility(View.GONE);
        options = new RequestOptions().centerCrop().transform( new GlideCircleTransform());

        if(roomInfoEntity == null){
            dismiss();
        }

        // This call is asynchronous. Until it answers, the views keep their layout defaults, and
        // only the report button's visibility depends on the entity passed in.
        sendLoadUserDetailRequest();

        mSexResBoy = R.drawable.rng_ic_usercard_boy;
        mSexResGirl = R.drawable.usercard_girl;
        mSexGirlResId = R.drawable.shape_bg_ffe5e1_seven_corner;
        mGirlTxtColorId = R.color.cr_user_age_color;
        mSexBoyResId = R.drawable.shape_bg_e4ebff_seven_corner;
        mBoyTxtColorId = R.color.cr_user_boy_age_color;

        // Hides the report button when the card shows the logged-in user. The comparison ignores
        // case, and an empty login id leaves the button visible.
        String strUserId = UserInfoManager.getKeyUserId();
        String mikeUserId = this.mikeUserInfo.getUserId();
        if(!TextUtils.isEmpty(strUserId) && strUserId.equalsIgnoreCase(mikeUserId)){
            userCardReportIv.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the detail request body: roomId only when it is non-empty, plus the room entity's
     * user role and id (sent as roleId and createUserId) and the card user's id. Success goes to
     * doLoadUserDetailResponse; failure toasts the server message.
     */
    private void sendLoadUserDetailRequest(){
        JSONObject object = new JSONObject();
        if(!TextUtils.isEmpty(roomInfoEntity.getRoomId())){
            object.put("roomId", roomInfoEntity.getRoomId());
        }
        object.put("roleId", roomInfoEntity.getUser().getRole());
        object.put("createUserId",roomInfoEntity.getUser().getUserId());
        object.put("userId",mikeUserInfo.getUserId());

        OKHttpHelper.getInstance().postJson(mContext, Protocol.USER_API_URL.USER_DETAIL_API_URL, object.toJSONString(),
                 new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult resp) {
                        doLoadUserDetailResponse(resp);
                    }

                    @Override
                    public void onFailed(ResponseResult resp) {
                        Toast.makeText(mContext,resp.msg,Toast.LENGTH_SHORT).show();
                    }
                });
    }



    /**
     * Parses resp.data with fastjson into a UserInfoEntity. If parsing yields null, the card keeps
     * its state and neither refresh step runs. freshUserInfo runs before checkUserRole, and both
     * read the replaced mikeUserInfo.
     */
    private void doLoadUserDetailResponse(ResponseResult resp){
        UserInfoEntity detailUserInfo = JSONObject.parseObject(resp.data,UserInfoEntity.class);
        if(detailUserInfo != null){
            mikeUserInfo = detailUserInfo;
            freshUserInfo();
            checkUserRole();
        }
    }


    /**
     * 刷新用户数据
     */
    private void freshUserInfo() {
        // When the card user is the room entity's user, messaging, following and management are
        // hidden, and the leave-mic button shows only if WheatPositionUtil finds that user on a
        // mic position in the room's mic status. Any other user gets messaging and follow but no
        // leave-mic button.
        String mikeUserId = mikeUserInfo.getUserId();
        if (mikeUserId != null && mikeUserId.equals(roomInfoEntity.getUser().getUserId())) {
            privateLetterTv.setVisibility(View.GONE);
            managementTv.setVisibility(View.GONE);
            addAttentionTv.setVisibility(View.GONE);
            //是否是上麦状态
            WheatPositionEntity wheatPositionEntity =
                    WheatPositionUtil.checkUserIsShangmai(mikeUserInfo.getUserId(), roomInfoEntity.getRoomStatus().getMikeStatus());
            if (wheatPositionEntity != null &&mikeUserInfo.getUserId().equals(wheatPositionEntity.getUser().getUserId())) {
                xiaomaiTv.setVisibility(View.VISIBLE);
            }else{
                xiaomaiTv.setVisibility(View.GONE);
            }
        } else {
            xiaomaiTv.setVisibility(View.GONE);//只有自己或者房主才有下麦按钮
            privateLetterTv.setVisibility(View.VISIBLE);
            addAttentionTv.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mikeUserInfo.getNickname())) {
            userNameTv.setText(mikeUserInfo.getNickname());
        }
        //性别、年龄展示区域显示两种状态：
        //显示性别：男、女、保密(sex)
        if(mikeUserInfo.getAge() == 0){
            sexAgeLl.setVisibility(View.GONE);
            onlySexRl.setVisibility(View.VISIBLE);
            if(( mikeUserInfo.getSex()) == 0){
                onlySexRl.setBackgroundResource(mSexBoyResId);
            }else if((mikeUserInfo.getSex()) == 1){
                onlySexRl.setBackgroundResource(mSexGirlResId);
            }else{
                onlySexRl.setVisibility(View.GONE);
            }
            setSexBg(mikeUserInfo.getSex(), onlySexIv);

        }else{
            onlySexRl.setVisibility(View.GONE);
            sexAgeLl.setVisibility(View.VISIBLE);

            // For sex values other than 0 and 1, the age text color and background keep their
            // previous values.
            if( mikeUserInfo.getSex()== 0){
                ageTv.setTextColor(mContext.getResources().getColor(mBoyTxtColorId));
                sexAgeLl.setBackgroundResource(mSexBoyResId);
            }else if( mikeUserInfo.getSex() == 1){
                ageTv.setTextColor(mContext.getResources().getColor(mGirlTxtColorId));
                sexAgeLl.setBackgroundResource(mSexGirlResId);
            }
            ageTv.setText(String.valueOf(mikeUserInfo.getAge()));

            setSexBg(mikeUserInfo.getSex(), sexIv);
        }

        //用户等级
        if( mikeUserInfo.getLevel() == 0){
            // Level 0 hides the level area. Otherwise LevelUtils gets the level as a string, so 5
            // becomes "5".
            userLevelRl.setVisibility(View.GONE);
        } else{
            userLevelRl.setVisibility(View.VISIBLE);
            LevelUtils.setLevelIcon(mContext,""+ mikeUserInfo.getLevel(),userLevelTv,userLevelRl,null);
        }

        //用户等级/角色类型 角色类型(0：普通用户，1：管理员，2：房主) ，3代表助理
        int roleId = mikeUserInfo.getRole();
        // Role 2 or 3 is drawn with the role 1 icon when the card user equals
        // Constants.currentHostUserId; for example, role 3 for that user shows the icon for 1.
        if(mikeUserId != null && mikeUserId.equals(Constants.currentHostUserId) && (roleId == 2 || roleId == 3)){
            roleId = 1;
        }
        LevelUtils.setRoleIcon(roleId, userRoleIv);

        //签名
        String myTip =  mikeUserInfo.getPersonalizedSignature();
        if (!TextUtils.isEmpty(myTip)) {
            messageTv.setText(myTip);
            // Scrolling lets a long signature be read inside the fixed text area. An empty
            // signature leaves the layout's text.
            messageTv.setMovementMethod(new ScrollingMovementMethod());
        }
        //ID
        boolean flag = false;
        // The first prop with type 0 decides the ID text. If its isUsed is 1, its propName
        // replaces the user id; otherwise, or if that name is empty, or if no type-0 prop exists,
        // the user id is shown. For example, props [type 2, type 0 used "888"] show "888"; because
        // of the break, later type-0 props are ignored.
        String idEffectTxt = "";
        List<PropEntity> idList = mikeUserInfo.getPropList();
        if (null != idList && idList.size() != 0 && idList.size() > 0) {
            //判断有没有使用ID特效
            for (PropEntity idPropEntity : idList) {
                if (idPropEntity.getPropType() == 0) {
                    if (1 == idPropEntity.getIsUsed()) {
                        idEffectTxt = idPropEntity.getPropName();
                        flag = true;
                    } else {
                        flag = true;
                    }
                    break;
                }
            }

            if (flag) {
                if (!TextUtils.isEmpty(idEffectTxt)) {
                    idTv.setText(idEffectTxt);
                } else {
                    if(!TextUtils.isEmpty(mikeUserInfo.getUserId())){
                        idTv.setText(mikeUserInfo.getUserId());
                    }
                }
            } else {
                if(!TextUtils.isEmpty(mikeUserInfo.getUserId())){
                    idTv.setText(mikeUserInfo.getUserId());
                }
            }
        }else{
            if(!TextUtils.isEmpty(mikeUserInfo.getUserId())){
                idTv.setText(mikeUserInfo.getUserId());
            }
        }

        //粉丝
        if(!TextUtils.isEmpty(mikeUserInfo.getFansNum())){
            // Fan and follow counts arrive as strings and are set as-is; an empty value leaves the
            // layout text.
            fansCountTv.setText(mikeUserInfo.getFansNum());
        }
        //关注
        if(!TextUtils.isEmpty(mikeUserInfo.getConcernNum())){
            attentionCountsTv.setText(mikeUserInfo.getConcernNum());
        }
        String headIcon = mikeUserInfo.getHeadImageIcon();

        if(!TextUtils.isEmpty(headIcon)){
            // Glide is skipped when Utils reports the context's activity destroyed. A failed load
            // falls back to the default head icon.
            if(Utils.isActivityDestroyed(mContext)==false){
                Glide.with(mContext).load(headIcon).error(R.drawable.rng_ic_perso_normal_head_icon)
                        .apply(options)
                        .into(userHeadIv);
            }
        }


        // The head frame is derived from the prop list through PlayDetailUtil, separately from the
        // ID prop check above.
        headFrameView.setHeadFrameData(PlayDetailUtil.getUserPropEntity(mikeUserInfo.getPropList()));

        // A followed user has the follow button hidden here, overriding the visible state set
        // earlier for other users.
        if(1 == mikeUserInfo.getIsFollowed()){
            addAttentionTv.setVisibility(View.GONE);
        }
    }

    /**
     * 根据信息设置显示性别图标
     *
     * @param mikeSex
     */
    private void setSexBg(int mikeSex, ImageView imageView) {
        // Only sex 0 and 1 set an icon; other values leave the image unchanged.
        if(mikeSex == 0){
            imageView.setBackgroundResource(mSexResBoy);
        }else if(mikeSex == 1){
            imageView.setBackgroundResource(mSexResGirl);
        }
    }


    /**
     * 校验用户角色,管理按钮
     */
    private void checkUserRole() {
        // myRole comes from the room entity's user and role from the card user (0 normal, 1 admin,
        // 2 owner, 3 assistant). This method only ever shows the button. For example, myRole 2
        // with role 3 shows it; myRole 3 stays hidden for the room entity's user or role 2; myRole
        // 0 or card role 1 keeps it hidden.
        int myRole = roomInfoEntity.getUser().getRole();
        int role = mikeUserInfo.getRole();
        // 角色类型(0：普通用户，1：管理员，2：房主)
        if (myRole == 0) {//指我自己是普通用户
            managementTv.setVisibility(View.GONE);
        } else if (role == 1) {
            managementTv.setVisibility(View.GONE);
        } else {
            switch (myRole) {
                case 1://指我自己是管理员userId
                    managementTv.setVisibility(View.VISIBLE);
                    break;
                case 2://指我自己是房主userId
                    if (role == 0 || role == 3) {
                        managementTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3://指我自己是助理userId
                    if (!mikeUserInfo.getUserId().equals(roomInfoEntity.getUser().getUserId()) && role != 2) {
                        managementTv.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void checkUserRole(int role) {
    }

    @OnClick(R2.id.user_card_close_iv)
    public void closeDialog() {
        dismiss();
    }

    @OnClick(R2.id.user_card_add_attention_tv)
    public void addAttention() {
        //判断用户是否登录，未登录跳到登录界面
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            // An empty stored user id sends the user to the login page instead of following.
            ARouter.getInstance().build("/user/login").navigation(mContext);
        } else {
            String clientId = UserInfoManager.getKeyUserId();
            String userId = mikeUserInfo.getUserId();
            if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(userId)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId",clientId);
                jsonObject.put("concernUserId",userId);
                String url = com.meltevia.common_library.network.Protocol.USER_API_URL.CONCERN_USER_URL;
                String params = jsonObject.toJSONString();
                // On success the button fades through MusicUtils and is hidden. On failure only a
                // non-empty message is toasted.
                OKHttpHelper.getInstance().postJson(mContext, url, params, new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult resp) {
                        MusicUtils.startAlphaAnim(mContext, addAttentionTv);
                        addAttentionTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(ResponseResult resp) {
                        if(!TextUtils.isEmpty(resp.msg)){
                            RngToastUtil.toastShow(mContext, resp.msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }
    }

    @OnClick(R2.id.user_card_xiaomai_tv)
    public void xiaoMai() {
        confirmHoldODownMikeDialog();
    }

    @OnClick(R2.id.user_card_ta_tv)
    public void ta() {
        // Posts "@nickname" under the tag send_ta_msg_tag for another subscriber, then closes the
        // card.
        String userName = "@" + mikeUserInfo.getNickname();
        EventMessageEntity event = new EventMessageEntity();
        event.obj = userName;
        EventBus.getDefault().post(event, "send_ta_msg_tag");
        dismiss();
    }

    private void confirmHoldODownMikeDialog() {
        // The left button ("是", yes) posts an empty event under xia_mai_tag and closes the card.
        // The right button does nothing and leaves the card open.
        new CommonTipDialog(mContext,
                "下麦","您当前正在麦上, 是否下麦?", "是", "否",
                new CommonTipDialog.TipDialogCallBack() {
                    @Override
                    public void onClickLeftBtn() {
                        EventMessageEntity eventMessageEntity = new EventMessageEntity();
                        EventBus.getDefault().post(eventMessageEntity, "xia_mai_tag");
                        dismiss();
                    }

                    @Override
                    public void onClickRightBtn() {

                    }
                }).show();
    }

    @OnClick(R2.id.user_card_report_iv)
    public void reportTa() {
        String loginUserId = UserInfoManager.getKeyUserId();
        String byUserId = mikeUserInfo.getUserId();
        int pullBlack = mikeUserInfo.getPullBlackUserIdToUserId();
        int cancelPullBlack = mikeUserInfo.getUserIdToPullBlackUserId();
        // A UserIdToPullBlackUserId of 0 yields the menu with unblock; any other value yields the
        // one with block. The block and unblock callbacks set it to 0 and 1 respectively, so
        // reopening the menu offers the opposite action.
        if(cancelPullBlack == 0){
            ChatRoomUserTipOffUserPullBlackDialog chatRoomUserTipOffDialog =
                    new ChatRoomUserTipOffUserPullBlackDialog(mContext, mCancelPullBlackListStr);
            chatRoomUserTipOffDialog.show();
        }else {
            ChatRoomUserTipOffUserPullBlackDialog chatRoomUserTipOffDialog =
                    new ChatRoomUserTipOffUserPullBlackDialog(mContext, mPullBlackListStr);
            chatRoomUserTipOffDialog.show();
        }
    }

    @OnClick(R2.id.user_card_private_letter_tv)
    public void privateLetter() {
        //判断用户是否登录，未登录跳到登录界面
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        } else {
            // The card is dismissed before private chat starts with the login id, the card user's
            // id and the nickname.
            String userId = UserInfoManager.getKeyUserId();
            String ImuserId = mikeUserInfo.getUserId();
            String userNickName = mikeUserInfo.getNickname();
            dismiss();
            ARouterEx.startPrivateChat(mContext,userId,ImuserId,userNickName);
        }
    }

    @OnClick(R2.id.user_card_user_head_rl)
    public void homePage() {
        // Opens the profile web page with the card user's id as the userId query parameter, for
        // example MINE_PAGE_URL?userId=1001, passing FLAG_ACTIVITY_NEW_TASK. An empty id does
        // nothing and keeps the card open.
        String userId = mikeUserInfo.getUserId();
        if(!TextUtils.isEmpty(userId)){
            dismiss();
            ARouterEx.openWebView(
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    mContext, RngConstants.H5UrlConstans.MINE_PAGE_URL+"?userId="+userId);
        }
    }

    @OnClick(R2.id.user_card_management_tv)
    public void management() {
        // The card closes before the management dialog opens with the same room and user entities.
        dismiss();
        ChatRoomManagementDialog managementDialog = new ChatRoomManagementDialog(mContext,roomInfoEntity, mikeUserInfo);
        managementDialog.show();
    }

    @OnClick(R2.id.user_card_give_gift_tv)
    public void giveGiftClick(){

        //判断用户是否登录，未登录跳到登录界面
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        } else{
            // The gift dialog gets the card user as recipient. An analytics event then records the
            // room user's level as a string and the order LevelUtils gives for it. The card is
            // dismissed on every path, including after routing to login.
            if(roomInfoEntity != null && mikeUserInfo != null){
                ChatRoomGiftDialogFragment gift = new ChatRoomGiftDialogFragment();
                gift.setParams(mContext,roomInfoEntity);
                gift.showDialog(mikeUserInfo);
            }

            if(roomInfoEntity != null && roomInfoEntity.getUser() != null){
                UserInfoEntity createUser = roomInfoEntity.getUser();
                String sendGiftEvent = createUser.getLevel()+"";
                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_14", sendGiftEvent,LevelUtils.getUserOrder(roomInfoEntity,createUser.getUserId()),false);
            }
        }

        dismiss();
    }

    @Subscriber(tag = "user_card_dialog_tipoff_pullblack_tag")
    public void userTipOffPullBlackDialog(EventStatusChangeEntity event){
        // Receives the label picked in the report menu, and every action needs both ids non-empty.
        // Report closes the card and opens the tip-off web page; block and unblock post requests
        // using the application context; cancel does nothing.
        String backParam = event.backParam;
        String loginUserId = UserInfoManager.getKeyUserId();
        String mikeUserId = mikeUserInfo.getUserId();
        if("举报".equalsIgnoreCase(backParam)){
            if(!TextUtils.isEmpty(loginUserId) && !TextUtils.isEmpty(mikeUserId)){
                dismiss();
                ARouterEx.openWebViewByUserTipOff(mContext,loginUserId,mikeUserId);
            }
        }else if("拉黑".equalsIgnoreCase(backParam)){
            if(!TextUtils.isEmpty(loginUserId) && !TextUtils.isEmpty(mikeUserId)){
                queryPullBlackUser(ContextUtils.getContext(),loginUserId,mikeUserId);
            }
        }else if("取消拉黑".equalsIgnoreCase(backParam)){
            if(!TextUtils.isEmpty(loginUserId) && !TextUtils.isEmpty(mikeUserId)){
                queryDeleteById(ContextUtils.getContext(),loginUserId,mikeUserId);
            }

        }else if("取消".equalsIgnoreCase(backParam)){

        }
    }

    private void queryPullBlackUser(Context context, String userId, String pullBlackUserId) {
        // Returns early on an empty id. Success means resp.data parses to a JSON object; the local
        // flag is then set to 0 so reportTa offers unblock next. Failures are silent.
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(pullBlackUserId)){
            return;
        }
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("userId",userId);
        json.put("pullBlackUserId", pullBlackUserId);
        String url = com.meltevia.common_library.network.Protocol.BLACK_USER_API_URL.PULL_BLACK_USER_URL;
        String jsonStr = json.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, jsonStr, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult resp) {
                JSONObject jsonObject = JSONObject.parseObject(resp.data);
                // Skipped once the card is dismissed, since the dismiss listener sets mikeUserInfo
                // to null.
                if(jsonObject != null && mikeUserInfo != null){
                    mikeUserInfo.setUserIdToPullBlackUserId(0);
                    RngToastUtil.toastShow(ContextUtils.getContext(),"拉黑成功",Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailed(ResponseResult resp) {

            }
        });
    }

    private void queryDeleteById(Context context, String userId, String pullBlackUserId) {
        // Mirrors queryPullBlackUser but relies on its caller for the id checks. Success sets the
        // flag to 1, so the next menu offers block again, and failures are silent.
        JSONObject json = new JSONObject();
        json.put("userId",userId);
        json.put("pullBlackUserId", pullBlackUserId);
        String url = com.meltevia.common_library.network.Protocol.BLACK_USER_API_URL.DELETE_BY_ID_URL;
        String jsonStr = json.toJSONString();
        OKHttpHelper.getInstance().postJson(context, url, jsonStr, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult resp) {
                JSONObject jsonObject = JSONObject.parseObject(resp.data);
                if(jsonObject != null && mikeUserInfo != null){
                    mikeUserInfo.setUserIdToPullBlackUserId(1);
                    RngToastUtil.toastShow(ContextUtils.getContext(),"取消拉黑成功",Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailed(ResponseResult resp) {

            }
        });
    }

}
