/*
 * Shows a three-tab pager for head frames, chat bubbles and entry effects, under a preview area
 * that shows how the chosen prop looks. The prop list JSON from the intent is split by type
 * through PlayDetailUtil.getUserPropEntity, and each fragment gets the prop currently in use. When
 * a list item is picked, its fragment posts it with the "click_item_tag" tag. updateTopUI then
 * stores the prop per type and redraws the matching preview, and onPageSelected redraws from the
 * stored prop whenever the tab changes. The EventBus subscription lasts from initData until
 * onDestroy.
 */
package com.meltevia.common_library.view.activity.my.look;

import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.teldatia.framework.ui.RichTextView;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.util.LookConstants;
import com.meltevia.common_library.util.PersonalLookUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.HeadFrameView;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;
import com.meltevia.common_library.widget.rollpagerview.GlideUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人展位主页
 */
@Route(path = "/moduleplay/personal_look")
public class PersonalLookActivity extends VoiceBbBaseFragmentActivity {

	//头像
	@BindView(R2.id.personal_top_userhead_iv)
	ImageView mTopUserIv;
	@BindView(R2.id.personal_top_userhead_def_iv)
	HeadFrameView mTopUserHeadDefIv;

	@BindView(R2.id.group_tab)
	SlidingTabLayout tabGroupTab;

	@BindView(R2.id.group_viewpager)
	ViewPager groupViewPager;

	@BindView(R2.id.layout_head)
	RelativeLayout layoutHead;
	@BindView(R2.id.layout_chat)
	RelativeLayout layoutChat;
	@BindView(R2.id.layout_enter_effect)
	FrameLayout layoutEnterEffect;
	@BindView(R2.id.tv_chat_mark)
	RichTextView tvChatMark;
	@BindView(R2.id.iv_enter_use_head)
	ImageView ivEnterUseHead;
	@BindView(R2.id.tv_enter_mark)
	RichTextView tvEnterMark;

	List<Fragment> fragments = new ArrayList<>();
	List<String> tabs;
	private String mUserHeadUrl;
	private String mUserId;
	private String mPropListJson;

	/**
	 * These start null and are filled only by updateTopUI, so a tab opened before any pick passes
	 * null to its preview method.
	 */
	private PropEntity headPropEntity;
	private PropEntity chatPropEntity;
	private PropEntity enterPropEntity;

	@Override
	public int getLayoutId() {
		return R.layout.activity_personal_look;
	}

	@Override
	protected void beforeViews() {
		StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.color_FF26252B));
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mUserHeadUrl = intent.getStringExtra("userHeadUrl");
			mPropListJson = intent.getStringExtra("propListJson");
		}

		mUserId = UserInfoManager.getKeyUserId();
		initTab();
		initTopUserHeadIcon(mUserHeadUrl);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void addListeners() {

	}

	/**
	 * 切换tab
	 */
	private void initTab() {
		fragments.clear();
		//头像相框
		PropEntity headPropEntity = PlayDetailUtil.getUserPropEntity(mPropListJson, 1);
		fragments.add(HeadFrameFragment.newInstance(mUserId, mUserHeadUrl, headPropEntity));
		//聊天气泡
		PropEntity useChatFrame = PlayDetailUtil.getUserPropEntity(mPropListJson, 2);
		fragments.add(ChatFrameFragment.newInstance(mUserId, mUserHeadUrl, useChatFrame));
		//入场特效
		PropEntity useEnterEffects = PlayDetailUtil.getUserPropEntity(mPropListJson, 3);
		fragments.add(EnterSpecialEffectsFragment.newInstance(mUserId, mUserHeadUrl, useEnterEffects));

		String[] grouptabs = getResources().getStringArray(R.array.my_group_tab);
		tabs = Arrays.asList(grouptabs);

		// With the limit equal to the page count of 3, all three fragments stay alive, so their
		// loaded lists are not thrown away when switching tabs.
		groupViewPager.setOffscreenPageLimit(fragments.size());
		groupViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int i) {
				return fragments.get(i);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Nullable
			@Override
			public CharSequence getPageTitle(int position) {
				// The title array must have at least as many entries as there are fragments, or
				// this lookup goes out of range.
				return tabs.get(position);
			}
		});
		groupViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				Log.d("huge--activity:", position + "");
				// The positions follow the order in which initTab added the fragments: 0 head
				// frame, 1 chat bubble, 2 entry effect.
				switch (position) {
					case 0:
						layoutHead.setVisibility(View.VISIBLE);
						layoutEnterEffect.setVisibility(View.GONE);
						layoutChat.setVisibility(View.GONE);

						GlideUtils.loadCircleImageByGlide(mContext, mUserHeadUrl, mTopUserIv);
						initTopUserHeadFrameIcon(headPropEntity);
						break;
					case 1:
						layoutChat.setVisibility(View.VISIBLE);
						layoutHead.setVisibility(View.GONE);
						layoutEnterEffect.setVisibility(View.GONE);

						initTopUserChatFrameIcon(chatPropEntity);
						break;
					case 2:
						layoutHead.setVisibility(View.GONE);
						layoutChat.setVisibility(View.GONE);
						layoutEnterEffect.setVisibility(View.VISIBLE);

						initTopUserEnterFrameIcon(enterPropEntity);
						break;

				}


			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		tabGroupTab.setViewPager(groupViewPager, grouptabs);
	}

	@OnClick(R2.id.personal_top_back_iv)
	public void backClick() {
		finish();
	}

	/**
	 * 初始化左上角主页的头像
	 */
	private void initTopUserHeadIcon(String userHeadIconPath) {
		// An empty URL leaves the preview image untouched, and a destroyed activity is skipped so
		// Glide is not started for a dead context.
		if (TextUtils.isEmpty(userHeadIconPath)) {
			return;
		}
		if (Utils.isActivityDestroyed(mContext)) {
			return;
		}
		RequestOptions options = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
		Glide.with(mContext).load(userHeadIconPath).placeholder(R.drawable.rng_ic_perso_normal_head_icon)
			.error(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(mTopUserIv);
	}

	/**
	 * 初始化左上角主页的相框
	 */

	private void initTopUserHeadFrameIcon(PropEntity userHeadFrame) {
		// A null prop changes nothing, and a prop that is not flagged selected hides the frame
		// overlay.
		if (userHeadFrame != null) {
			if (!userHeadFrame.isSelected) {
				mTopUserHeadDefIv.setVisibility(View.GONE);
				return;
			}
			mTopUserHeadDefIv.setVisibility(View.VISIBLE);
			mTopUserHeadDefIv.setHeadFrameData(userHeadFrame);
		}
	}

	/**
	 * 初始化聊天气泡预览
	 */
	private void initTopUserChatFrameIcon(PropEntity userFrame) {
		if (userFrame != null) {
			String imgUrl = userFrame.getPropUrl();
			// The nine-patch download completes asynchronously, and on failure the default bubble
			// background is set. Meanwhile the remark text below is set at once in either case.
			PersonalLookUtils.getInstance().downloadImg(imgUrl, new PersonalLookUtils.UICallback() {
				@Override
				public void onSuccess(NinePatchDrawable drawable) {
					tvChatMark.setBackground(drawable);
				}

				@Override
				public void onFailure(String reason) {
					tvChatMark.setBackgroundResource(R.drawable.chatroom_public_screen_msg_bg);
				}
			});

			tvChatMark.setText(userFrame.getRemark());
		}
	}

	/**
	 * 初始化左上角主页的头像进场特效
	 */
	private void initTopUserEnterFrameIcon(PropEntity enterEffectsData) {

		// The avatar and the name text are drawn even when no effect prop is given, and only the
		// background depends on the prop.
		GlideUtils.loadCircleImageByGlide(mContext, mUserHeadUrl, ivEnterUseHead);
		if (enterEffectsData != null) {
			String imgUrl = enterEffectsData.getPropUrl();
			PersonalLookUtils.getInstance().downloadImg(imgUrl, new PersonalLookUtils.UICallback() {
				@Override
				public void onSuccess(NinePatchDrawable drawable) {
					tvEnterMark.setBackground(drawable);
				}

				@Override
				public void onFailure(String reason) {
					tvEnterMark.setBackgroundResource(R.drawable.enter_default);
				}
			});
		}

		//附加文本
		String userName = UserInfoManager.getUserName();
		if (!TextUtils.isEmpty(userName)) {
			// The name is found in the formatted text to get the range to highlight. For example,
			// if the text were "Welcome Ann", indexOf gives 8 and end is 8 + 3 = 11, and only the
			// first occurrence is colored.
			String format = String.format(this.getString(R.string.enter_effect_content), new Object[]{userName});

			int start = format.indexOf(userName);
			int end = start + userName.length();
			tvEnterMark.setHighProperty(format, start, end, getResources().getColor(R.color.enter_effect_yellow_color));
		}

	}

	/**
	 * 列表条目点击后更新顶部的头像相框/聊天气泡/入场特效
	 */
	@Subscriber(tag = "click_item_tag")
	public void updateTopUI(LookConstants.EventBusLookEntity eventBusLookEntity) {
		// Events without a prop, or with a prop type other than 1, 2 or 3, change nothing.
		if (eventBusLookEntity.propEntity != null) {
			switch (eventBusLookEntity.propEntity.getPropType()) {
				case 1:
					headPropEntity = eventBusLookEntity.propEntity;
					initTopUserHeadFrameIcon(eventBusLookEntity.propEntity);
					break;
				case 2:
					chatPropEntity = eventBusLookEntity.propEntity;
					initTopUserChatFrameIcon(eventBusLookEntity.propEntity);
					break;
				case 3:
					enterPropEntity = eventBusLookEntity.propEntity;
					initTopUserEnterFrameIcon(eventBusLookEntity.propEntity);
					break;

			}
		}
	}
}
