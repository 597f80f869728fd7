/*
 * Builds the three pages in a fixed order whose indices match PAGE_HOME, PAGE_MESSAGES and
 * PAGE_ME, shows the page the intent asks for, and keeps the bottom radio group and the pager in
 * step. The activity joins the EventBus in initData and leaves it in onDestroy. While joined,
 * network events toggle the error view and reach the home feed fragment, and unread-count events
 * update the messages badge. Once the pages are posted it requests the adverts, and the
 * presenter's success callback reposts them for the home page.
 */
package com.meltevia.common_library.view.activity.home;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.contract.HomePageContract;
import com.meltevia.common_library.dialog.RongyunLogOutTipDialog;
import com.meltevia.common_library.model.HomePageModel;
import com.meltevia.common_library.presenter.HomePagePresenter;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.activity.my.MyConversationListFragment;
import com.meltevia.common_library.view.activity.my.PersonCenterFragment;
import com.meltevia.common_library.widget.BadgeRadioButton;
import com.meltevia.common_library.widget.CommNetworkErrorView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The home screen: three pages (home feed, messages, me) chosen by the bottom tabs. The extra
 * extra_page_name picks the page to show ("MyChatListMainFragment" the messages, anything else
 * the home feed); mGotToRouterString is a route opened on top through the push router, and
 * KICKED_OFFLINE_BY_OTHER_CLIENT tells the user the account was signed in elsewhere. The home
 * pop-up adverts are fetched here and handed to the home page on "display_advertisiment_tag".
 */
@Route(path = "/user/homegroup")
public class HomeGroupActivity extends VoiceBbBaseFragmentActivity<HomePagePresenter, HomePageModel>
        implements HomePageContract.View {

    /**
     * Indices into mFragments, valid only because initData adds home, messages and me in that
     * order.
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_MESSAGES = 1;
    private static final int PAGE_ME = 2;

    BadgeRadioButton button1;
    BadgeRadioButton button2;
    BadgeRadioButton button3;
    CustomScrollViewPager mViewPager;
    RadioGroup group;
    CommNetworkErrorView mCommNetworkErrorView;

    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_group;
    }

    @Override
    protected void beforeViews() {
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        mFragments.add(NewHomeFocusFragment.newInstance("home", new HomeFragment.OnFragmentAddedListener() {
            @Override
            public void onFragmentAdded(String key) {
            }
        }));
        MyConversationListFragment conversationList = new MyConversationListFragment();
        conversationList.setUri(Uri.parse("rong://" + getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build());
        mFragments.add(conversationList);
        mFragments.add(new PersonCenterFragment());
        // The limit equals the page count (3), so all pages stay alive and switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // E.g. extra "MyChatListMainFragment" opens page 1. A missing or any other value opens
        // page 0.
        showPage("MyChatListMainFragment".equals(getIntent().getStringExtra("extra_page_name")) ? PAGE_MESSAGES : PAGE_HOME);
        // The badge starts from the saved count, because unread events posted before this activity
        // registered never reached it.
        button2.setBadgeNumber(UserInfoManager.getUnReadCount());
        mCommNetworkErrorView.setVisibility(RngConstants.hasNetwork ? View.GONE : View.VISIBLE);

        // Asked for once the pages exist, since the home page shows the adverts.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                JSONObject advParams = new JSONObject();
                advParams.put("position", "1");
                // userId is sent only when a logged-in id exists. Otherwise the request carries
                // just position and osType.
                advParams.put("osType", "0");
                if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    advParams.put("userId", UserInfoManager.getKeyUserId());
                }
                mPresenter.sendGetFindAdvertisementRequest(HomeGroupActivity.this, advParams);
            }
        });

        String route = getIntent().getStringExtra("mGotToRouterString");
        if (!TextUtils.isEmpty(route)) {
            // Any non-empty route is passed unchanged to the push router, which opens on top of
            // the home screen.
            ARouter.getInstance().build("/user/push_router_jump").withString("mGotToRouterString", route).navigation(this);
        }
        // Only the extra's presence matters, not its value. Both dialog callbacks are empty, so
        // the dialog only informs the user.
        if (getIntent().hasExtra("KICKED_OFFLINE_BY_OTHER_CLIENT")) {
            new RongyunLogOutTipDialog(this, "下线通知", "您的账号已在其他设备登录，请重新登录", null, "知道了",
                    new RongyunLogOutTipDialog.RongyunLogoutTipDialogCallBack() {
                        @Override
                        public void onClickLeftBtn() {
                        }

                        @Override
                        public void onClickRightBtn() {
                        }
                    }).show();
        }
    }

    @Override
    public void addListeners() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps each checked button to its page, switching without the slide animation.
                if (checkedId == R.id.home_group_button1) {
                    mViewPager.setCurrentItem(PAGE_HOME, false);
                } else if (checkedId == R.id.home_group_button2) {
                    mViewPager.setCurrentItem(PAGE_MESSAGES, false);
                } else if (checkedId == R.id.home_group_button3) {
                    mViewPager.setCurrentItem(PAGE_ME, false);
                }
            }
        });
    }

    private void showPage(int page) {
        mViewPager.setCurrentItem(page, false);
        // Keeps the radio group on the page just shown. Any page other than messages or me checks
        // the home button.
        group.check(page == PAGE_MESSAGES ? R.id.home_group_button2 : page == PAGE_ME ? R.id.home_group_button3 : R.id.home_group_button1);
    }

    @Override
    public void getFindAdvertisementDataSuccess(String successInfo) {
        EventStatusChangeEntity event = new EventStatusChangeEntity();
        // The home page gets the raw advert JSON in homeAdvData, with backParam "2".
        event.backParam = "2";
        event.homeAdvData = successInfo;
        EventBus.getDefault().post(event, EventStatusChangeEntity.DISPLAY_ADVERTISIMENT_TAG);
    }

    @Override
    public void getFindAdvertisementDataFailed(String errorInfo) {
    }

    @Override
    public void getChannelListDataSuccess(String successInfo) {
    }

    @Override
    public void getChannelListDataFailed(String errorInfo) {
    }

    @Override
    public void getRankingListDataSuccess(String successInfo) {
    }

    @Override
    public void getRankingListDataFailed(String errorInfo) {
    }

    /** True while the network error page covers the screen. */
    public boolean isShowNetworkErrorView() {
        return mCommNetworkErrorView.getVisibility() == View.VISIBLE;
    }

    /** The network came back or went away: the error page follows it, and the home feed is told. */
    @Subscriber(tag = "network_change_tag")
    public void networkChanged(EventStatusChangeEntity event) {
        // With a network it goes through networkReload, so both paths hide the error view and
        // reload the feed the same way.
        if (RngConstants.hasNetwork) {
            networkReload(event);
        } else {
            // The cast holds because initData puts a NewHomeFocusFragment at PAGE_HOME.
            mCommNetworkErrorView.setVisibility(View.VISIBLE);
            ((NewHomeFocusFragment) mFragments.get(PAGE_HOME)).receiveNotNetworkChange(event);
        }
    }

    /** Retry on the error page (posted only with a network). */
    @Subscriber(tag = "network_reload_tag")
    public void networkReload(EventStatusChangeEntity event) {
        mCommNetworkErrorView.setVisibility(View.GONE);
        ((NewHomeFocusFragment) mFragments.get(PAGE_HOME)).receiveOKNetworkReloadData(event);
    }

    @Subscriber(tag = "imkit_unread_message_observer_tag")
    public void updateUnreadCount(EventStatusChangeEntity event) {
        // An empty backParam reads as 0. Otherwise it is parsed, e.g. "12" gives a badge of 12.
        button2.setBadgeNumber(TextUtils.isEmpty(event.backParam) ? 0 : Integer.parseInt(event.backParam));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
