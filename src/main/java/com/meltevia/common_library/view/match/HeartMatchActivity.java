/*
 * Drives a matching screen: a tag cloud of user avatars filtered by sex, a button that starts a
 * timed search for a match, and a filter popup. initData loads the avatars and the remaining match
 * count through MatchNetWorkUtil, builds the three filter entries and attaches PlanetViewAdapter
 * to the shared data list. A tap with turns left sets isMatching, speeds up the cloud and posts
 * matchRunable for 5000 ms. A second tap, or onStop, removes that callback and restores the idle
 * state through cancelMatch. When the delayed request succeeds, the match goes to
 * HeartMatchSuccessActivity and GetTodayNewsService; on failure a top-up dialog or a toast is
 * shown.
 */
package com.meltevia.common_library.view.match;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.hugebug.dialog.HugeDialog;
import com.hugebug.dialog.IDialog;
import com.hugebug.planent.view.TagCloudView;
import com.teldatia.applibrary.view.activity.BaseActivity;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.match.adapter.PlanetViewAdapter;
import com.meltevia.common_library.view.match.bean.HeartMatchBean;
import com.meltevia.common_library.view.match.bean.MatchCountBean;
import com.meltevia.common_library.view.match.bean.MatchSuccessUserBean;
import com.meltevia.common_library.view.match.popmenu.BubbleMenuData;
import com.meltevia.common_library.view.match.popmenu.BubbleMenuItemClickListener;
import com.meltevia.common_library.view.match.popmenu.BubblePopupMenu;
import com.meltevia.common_library.view.match.service.GetTodayNewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be opened by route string as well as by
 * class.
 */
@Route(path = "/user/heart_match_activity")
public class HeartMatchActivity extends BaseActivity {
    /**
     * Avatar cloud fed by adapter; its scroll speed is 50 when idle and 100 while a match is
     * pending.
     */
    @BindView(R2.id.soul_planet_view)
    TagCloudView planetsView;
    @BindView(R2.id.layout_filter)
    LinearLayout layFilterMenu;

    /**
     * Filled by getUserMatchCount with the remaining count from the server.
     */
    @BindView(R2.id.tv_left_turns_today)
    TextView tvLeftTurnsToady;
    @BindView(R2.id.tv_match)
    TextView tvMatchButton;

    /**
     * Sent as the sex field of both the avatar request and the match request: GIRL, BOY or ALL
     * (null). The default GIRL agrees with the first filter entry, the only one created selected
     * in initData.
     */
    private String selectedSex = "1";//0:男生，1:女生，如果是全部  null
    /**
     * True from getMatchingUserLogic until cancelMatch. It decides whether the match button starts
     * or aborts a search, and it blocks the filter menu.
     */
    private boolean isMatching = false;

    private PlanetViewAdapter adapter;
    /**
     * The one list instance handed to the adapter. getUserInfo clears and refills it in place
     * rather than replacing it, so the adapter keeps seeing the current items.
     */
    private List<HeartMatchBean> data = new ArrayList<>();
    /**
     * handSelectedLogic compares the clicked menu text with these descriptions. Text equal to none
     * of them leaves selectedSex as it was and passes position -1 to the popup.
     */
    public static final String GIRL_DESC = "女生";
    public static final String BOY_DESC = "男生";
    public static final String ALL_DESC = "全部";
    public static final String GIRL = "1";
    public static final String BOY = "0";
    public static final String ALL = null;


    /**
     * Intent extra keys read back by HeartMatchSuccessActivity.initData.
     */
    public static final String TARGET_NICK_NAME = "targetNickName";
    public static final String TARGET_USER_ID = "targetUserId";
    public static final String TARGET_USER_HEAD_URL = "targetUserHeadUrl";

    /**
     * Stays 0 until a count reply arrives, so a match tap before then shows the can't-match dialog
     * instead of searching.
     */
    private int leftMatchTurns = 0;
    private BubblePopupMenu mBubblePopupMenu;
    private List<BubbleMenuData> bubbleMenuDataList;
    /**
     * Compared with the failure code of the match request to choose the top-up dialog over the
     * generic toast.
     */
    public static final String NOT_SUFFICIENT_FUNDS = "10002";//余额不足
    /**
     * Created with the activity, so it posts to the thread that built it; it holds the pending
     * matchRunable.
     */
    private Handler handler = new Handler();

    /**
     * Static, so the last matched user id outlives this instance; it is set on each successful
     * match.
     */
    public static String targetUserId ="";


    @Override
    protected void beforeViews() {
        StatusBarUtils.makeStatusBarTransparent(this);
    }

    @Override
    protected void afterViews() {
        // Plays the scale-in animation once the views are bound; getUserInfo replays it after each
        // new avatar list.
        setAnimation(planetsView);
    }

    @Override
    public void addListeners() {

    }

    @Override
    public void initData() {
        getUserInfo(selectedSex);
        getUserMatchCount();
        // The entry order girl, boy, both must match the positions 0, 1 and 2 that
        // handSelectedLogic passes to setLastSelectedPosition.
        bubbleMenuDataList = new ArrayList<>();
        BubbleMenuData bubbleMenuData1 = new BubbleMenuData(getResources().getString(R.string.girl), 1, -1, true);
        BubbleMenuData bubbleMenuData2 = new BubbleMenuData(getResources().getString(R.string.boy), 2, -1, false);
        BubbleMenuData bubbleMenuData3 = new BubbleMenuData(getResources().getString(R.string.boy_and_girl), 3, -1, false);
        bubbleMenuDataList.add(bubbleMenuData1);
        bubbleMenuDataList.add(bubbleMenuData2);
        bubbleMenuDataList.add(bubbleMenuData3);
        initPlanetView();
        layFilterMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matchRunable reads selectedSex only when it fires, so a filter change during the
                // 5 s wait would alter the request; the menu is therefore ignored while matching.
                if (isMatching) {
                    return;
                }
                showFilter();

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_match;
    }


    private void initPlanetView() {
        adapter = new PlanetViewAdapter(this, data);
        planetsView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending callback first means leaving the screen during the wait never sends
        // the match request; cancelMatch alone would not stop it.
        handler.removeCallbacks(matchRunable);
        cancelMatch();
    }

    @OnClick(R2.id.tv_match)
    public void onClick(View view) {
        // The button toggles. When idle with, say, 3 turns left it starts a search; when idle with
        // 0 it shows the can't-match dialog; while matching it aborts.
        if (!isMatching) {
            if (leftMatchTurns > 0) {
                getMatchingUserLogic();
            } else {
                showCantMatchDialog();
            }
        } else {
            handler.removeCallbacks(matchRunable);
            cancelMatch();
        }
    }

    @OnClick(R2.id.match_back)
    public void finishActivity(View view) {
        finish();
    }

    /**
     * Enters the matching state and schedules the request 5000 ms later. leftMatchTurns is not
     * reduced here; the count is refreshed from the server only in initData and onRestart.
     */
    private void getMatchingUserLogic() {
        isMatching = true;
        tvMatchButton.setText(getResources().getString(R.string.cancel_match));
        planetsView.setScrollSpeed(100.0f);
        planetsView.setNeedAddSpeed(true);
        handler.postDelayed(matchRunable, 5000);
    }

    /**
     * Resets the speed, the flag and the button text but leaves any posted matchRunable in place.
     * Callers that abort a search must remove the callback themselves, as onClick and onStop do.
     */
    private void cancelMatch() {
        planetsView.setScrollSpeed(50.0f);
        planetsView.setNeedAddSpeed(false);
        isMatching = false;
        tvMatchButton.setText(getResources().getString(R.string.look_for_ta));
    }

    Runnable matchRunable = new Runnable() {
        @Override
        public void run() {
            getMatchUser();
        }
    };

    /**
     * Sends the match request with the current user id and selectedSex. Both outcomes call
     * cancelMatch first, so the screen is idle again before any dialog or navigation.
     */
    private void getMatchUser() {
        MatchNetWorkUtil.getMatchUser(this, UserInfoManager.getKeyUserId(), selectedSex, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                cancelMatch();
                Log.d("huge---", responseResult.msg);
                // The data field is parsed as a single MatchSuccessUserBean. Its nickname, id and
                // head image travel to the success screen as extras.
                MatchSuccessUserBean bean = JSONObject.parseObject(responseResult.data, MatchSuccessUserBean.class);
                String targetNickName = bean.getNickname();
                String targetUserId = bean.getUserId();

                Intent intent = new Intent(HeartMatchActivity.this, HeartMatchSuccessActivity.class);
                intent.putExtra(TARGET_NICK_NAME, targetNickName);
                intent.putExtra(TARGET_USER_ID, targetUserId);
                intent.putExtra(TARGET_USER_HEAD_URL, bean.getHeadImageIcon());
                startActivity(intent);
                // Stored after the success screen is started; the same id goes to
                // GetTodayNewsService under the extra key userId.
                HeartMatchActivity.this.targetUserId = targetUserId;
                Intent todayNewsIntent = new Intent(HeartMatchActivity.this, GetTodayNewsService.class);
                todayNewsIntent.putExtra("userId",targetUserId);
                startService(todayNewsIntent);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                cancelMatch();
                // The emptiness check guards equals against a null code. Code "10002" opens the
                // top-up dialog; any other code, or none, shows the no-match toast.
                if (!TextUtils.isEmpty(responseResult.code) && responseResult.code.equals(NOT_SUFFICIENT_FUNDS)) {//余额不足
                    showChangeDialog();
                } else {
                    Toast.makeText(HeartMatchActivity.this, getResources().getString(R.string.no_match_success), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reuses the can't-match layout with balance texts. The positive button opens the wallet web
     * page through ARouterEx, then dismisses.
     */
    private void showChangeDialog() {
        View sexDialogView = LayoutInflater.from(this).inflate(R.layout.layout_cant_match, null);
        HugeDialog.Builder builder = new HugeDialog.Builder(this);
        builder.setDialogView(sexDialogView)
                .setOnBindChildViewListener(new IDialog.OnBindChildViewListener() {
                    @Override
                    public void bindChildView(final IDialog dialog, View childView, int layoutRes) {
                        ((TextView) (childView.findViewById(R.id.tv_dialog_title))).setText(getResources().getString(R.string.not_sufficient_found));
                        ((TextView) (childView.findViewById(R.id.tv_dialog_content))).setText(getResources().getString(R.string.match_change));
                        childView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        childView.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouterEx.openWebView(-1, HeartMatchActivity.this, RngConstants.H5UrlConstans.MINE_WALLET_URL);
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }


    /**
     * Shown when no turns are left. Its positive button calls getMatchingUserLogic directly,
     * putting the screen into the matching state before dismissing.
     */
    private void showCantMatchDialog() {
        View sexDialogView = LayoutInflater.from(this).inflate(R.layout.layout_cant_match, null);
        HugeDialog.Builder builder = new HugeDialog.Builder(this);
        builder.setDialogView(sexDialogView)
                .setOnBindChildViewListener(new IDialog.OnBindChildViewListener() {
                    @Override
                    public void bindChildView(final IDialog dialog, View childView, int layoutRes) {
                        ((TextView) (childView.findViewById(R.id.tv_dialog_title))).setText(getResources().getString(R.string.match_count_not_sufficient));
                        ((TextView) (childView.findViewById(R.id.tv_dialog_content))).setText(getResources().getString(R.string.buy_match_turn));
                        childView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        childView.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMatchingUserLogic();

                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Loads avatars for the given sex. An empty data field or a null parse keeps the current list;
     * otherwise the list is replaced, the adapter notified and the scale-in animation replayed.
     */
    public void getUserInfo(String sex) {
        MatchNetWorkUtil.getUserHeadImageIcon(this, UserInfoManager.getKeyUserId(), sex, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                if (!TextUtils.isEmpty(responseResult.data)) {
                    List<HeartMatchBean> temp = JSONObject.parseArray(responseResult.data, HeartMatchBean.class);
                    if (temp != null) {
                        data.clear();
                        data.addAll(temp);
                        adapter.notifyDataSetChanged();
                        setAnimation(planetsView);
                    }
                }
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                Toast.makeText(HeartMatchActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets leftMatchTurns and the label from surplusNum. A failure is only logged, so the previous
     * count stays in force.
     */
    private void getUserMatchCount() {
        MatchNetWorkUtil.getUserMatchCount(this, UserInfoManager.getKeyUserId(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                if (!TextUtils.isEmpty(responseResult.data)) {
                    MatchCountBean bean = JSONObject.parseObject(responseResult.data, MatchCountBean.class);
                    leftMatchTurns = bean.getSurplusNum();
                    tvLeftTurnsToady.setText(String.format(getResources().getString(R.string.left_turns_today), bean.getSurplusNum()));
                }
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                Log.d("huge---", responseResult.msg);
            }
        });
    }

    /**
     * The animation is loaded before the null check, so a null view costs a load but starts
     * nothing.
     */
    private void setAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_in);
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Maps a menu label to selectedSex and a popup position, then reloads the avatars. Example:
     * BOY_DESC gives selectedSex BOY ("0") and position 1.
     */
    private void handSelectedLogic(String text) {
        int pos = -1;
        switch (text) {
            case ALL_DESC:
                selectedSex = ALL;
                pos = 2;
                break;

            case GIRL_DESC:
                selectedSex = GIRL;
                pos = 0;
                break;
            case BOY_DESC:
                selectedSex = BOY;
                pos =1;
                break;

        }
        // mBubblePopupMenu is set in showFilter, which is the only path by which a menu click
        // reaches this method.
        mBubblePopupMenu.setLastSelectedPosition(pos);

        // Reloads even when the choice is unchanged.
        getUserInfo(selectedSex);
    }

    /**
     * Builds a fresh popup on each open from the same entry list. It appears below the filter
     * layout, offset by -140 and 30.
     */
    private void showFilter() {
        mBubblePopupMenu = new BubblePopupMenu.Builder()
                .context(this)
                .bubbleMenuDataList(bubbleMenuDataList)
                .bubbleMenuItemClickListener(mBubbleMenuItemClickListener)
                .build();
        mBubblePopupMenu.showAsDropDown(layFilterMenu, -140, 30);
    }

    BubbleMenuItemClickListener mBubbleMenuItemClickListener = new BubbleMenuItemClickListener() {
        @Override
        public void onItemClick(TextView textView, TextView filterTextView, BubbleMenuData data) {
            // The clicked text turns to the selected colour and filterTextView to the unselected
            // colour before the choice is applied.
            textView.setTextColor(getResources().getColor(R.color.menu_selected));
            filterTextView.setTextColor(getResources().getColor(R.color.menu_unselected));
            String text = data.getText();
            // Empty text skips the filter change, but the popup still closes.
            if (!TextUtils.isEmpty(text)) {
                handSelectedLogic(text);
            }
            mBubblePopupMenu.dismiss();
        }

    };

    @Override
    protected void onRestart() {
        super.onRestart();
        getUserMatchCount();
    }
}
