/*
 * Hosts a JsBridge web page in a fragment and answers the page's named bridge calls with login
 * state, user, device and app data, or by navigating, posting EventBus events and finishing the
 * host activity. initData reads the "url" argument, configures the WebView, installs a client that
 * hands intercepted URLs to ArouterGate, and loads the page, while addListeners registers the
 * handlers. Chat-room URLs wait on a runtime permission request, with the URL held in mTempUrl
 * until onRequestPermissionsResult routes it. A shared refresh flag, set when one page closes, is
 * read in onResume to reload the page underneath. EventBus registration in beforeViews is paired
 * with unregistration in onDestroy.
 */
package com.meltevia.common_library.view.fragment.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.aroute.ArouterGate;
import com.meltevia.common_library.dialog.YouthModelDialog;
import com.meltevia.common_library.listener.MyCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.DataCleanManager;
import com.meltevia.common_library.util.DeviceIdUtil;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.SimulatorDeviceUtils;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.widget.MyWebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class WebViewFragment extends VoiceBbBaseFragment {


	@BindView(R2.id.webview)
	BridgeWebView webview;
	@BindView(R2.id.webviewfragment_progressbar)
	ProgressBar progressBar;

	private String myUrl;
	private String myEditIconClickJumpUrl;
	private String myEditTypeName;
	private static final String RIGHT_ICON_EDIT_MINEPAGE_EDITITEM = "minePageEditItem";
	private static final String RIGHT_ICON_MORE_MINEPAGE_MOREITEM = "minePageMoreItem";

	/**
	 * Bridge callback kept from the checkLogin call so myHandler can answer it later; it is
	 * cleared after one answer.
	 */
	private CallBackFunction mfunction;

	/**
	 * The request code passed to requestPermissions by the URL interceptor and checked in
	 * onRequestPermissionsResult; both must use the same value.
	 */
	private static final int PERMISSION_CHAT_ROOM_REQUEST_CODE = 222;
	/**
	 * Sent with the login navigation in CallLoginModel as the activity request code.
	 */
	private static final int REQUEST_LOGIN_CODE = 666;

	/**
	 * Substring that onResume looks for in myUrl; a page whose URL contains it reloads on every
	 * later resume.
	 */
	private String AccountSecurity = "AccountSecurity";

	/**
	 * False until the first onResume ends, so the first resume, which follows the initial loadUrl,
	 * does not reload the page.
	 */
	private boolean mIsNeedResume = false;

	//Java调用Js时，传出的参数
	private String returnH5IsLoginParam(boolean isLogin) {
		// Builds the reply to the isLogin bridge call; for example, true gives {"isLogin":true}.
		JSONObject obj = new JSONObject();
		obj.put("isLogin", isLogin);
		return obj.toJSONString();
	}

	@Override
	public void onDestroy() {
		// Drops any pending message so myHandler does not answer through mfunction after the
		// fragment is gone.
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
		}

		if (webview != null) {
			webview.setVisibility(View.GONE);
			// JavaScript is turned off and child views are removed before destroy() releases the
			// WebView.
			webview.getSettings().setJavaScriptEnabled(false);
			webview.removeAllViews();
			webview.destroy();
		}

		// Matches the register call in beforeViews.
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	//跳转到app的登录页面
	private void CallLoginModel() {

		// Opens the login screen with REQUEST_LOGIN_CODE, then finishes the host activity, so the
		// web page closes while login is shown.
		ARouter
				.getInstance()
				.build("/user/login")
				.navigation(getActivity(), REQUEST_LOGIN_CODE);
		getActivity().finish();
	}

	//同步获取jpush的registerId
	private String getSyncDeviceIDByJPush() {

		// Returns the stored device id when there is one. Otherwise it prefers the JPush
		// registration id and falls back to DeviceIdUtil, storing whichever it uses so later calls
		// return the same value without asking again.
		if (TextUtils.isEmpty(UserInfoManager.getDeviceId())) {
			String registrationId = JPushInterface.getRegistrationID(mContext);
			if (!TextUtils.isEmpty(registrationId)) {
				UserInfoManager.setDeviceId(registrationId);
				return registrationId;
			} else {
				String deviceId = DeviceIdUtil.getDeviceId(mContext);
				UserInfoManager.setDeviceId(deviceId);
				return deviceId;
			}
		} else {
			return UserInfoManager.getDeviceId();
		}
	}

	@Override
	protected void beforeViews() {
		// Registered before the views are built and unregistered in onDestroy, so each fragment
		// instance registers once.
		EventBus.getDefault().register(this);
	}

	@Override
	public void addListeners() {
		//是否登录 接口： 参数：{isLogin=true/false}
		webview.registerHandler("isLogin", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				// A non-empty stored user id counts as logged in; a null or empty one counts as
				// logged out.
				final String userId = UserInfoManager.getKeyUserId();

				boolean isLogin = false;
				if (!TextUtils.isEmpty(userId)) {
					isLogin = true;
				} else {
					isLogin = false;
				}
				function.onCallBack(returnH5IsLoginParam(isLogin));

			}

		});

		//通知刷新礼物榜单，并关闭H5页面
		webview.registerHandler("hitList", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// Posts an empty object under gift_hitlist_tag, then closes the host activity; the
				// JS callback is not answered.
				EventBus.getDefault().post(new Object(), "gift_hitlist_tag");
				getActivity().finish();
			}

		});

		//跳转到APP登录页面 接口：
		webview.registerHandler("checkLogin", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// Keeps the callback for myHandler to answer later; CallLoginModel then closes the
				// page itself.
				mfunction = function;
				CallLoginModel();
			}

		});

		//获取用户信息 接口： 返回：{userId, token}
		webview.registerHandler("getUserInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				JSONObject obj = new JSONObject();

				String h5UserId = H5InterfaceUserInfoManager.getInstance().getH5UserId();
				String h5Token = H5InterfaceUserInfoManager.getInstance().getH5UserToken();
				// Null or empty values become "" so the reply always carries both keys.
				obj.put("userId", TextUtils.isEmpty(h5UserId) ? "" : h5UserId);
				obj.put("token", TextUtils.isEmpty(h5Token) ? "" : h5Token);
				function.onCallBack(obj.toJSONString());
			}

		});

		//H5在WebView页面继续跳转H5或RN
		webview.registerHandler("h5PushPage", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				// Expects a JSON object with urlStr; the URL opens in a new WebView screen with
				// FLAG_ACTIVITY_NEW_TASK.
				JSONObject dataJson = JSON.parseObject(data);
				String urlStr = dataJson.getString("urlStr");

				ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, urlStr);

			}

		});

		//退出H5页面
		webview.registerHandler("h5DismissPage", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				getActivity().finish();
			}

		});


		webview.registerHandler("h5PopOrDismissPage", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				/**
				 *
				 判断条件：
				 *   1.data == null  js返回
				 *   2.jumpPage == null && refreshPage == null  js返回
				 *   3.jumpPage == null && refreshPage != null
				 *      refreshPage == 0   js返回
				 *      refreshPage == 1   js返回 并刷新上一层页面
				 *   4.jumpPage == home   跳转到首页
				 */

				if (data != null) {
					// The checks run in order, so jumpPage "home" wins over refreshPage:
					// {"jumpPage":"home","refreshPage":"1"} goes home and does not set the refresh
					// flag.
					JSONObject dataJson = JSON.parseObject(data);

					String jumpPage = dataJson.getString("jumpPage");
					String refreshPage = dataJson.getString("refreshPage");

					if (!TextUtils.isEmpty(jumpPage) && "home".equalsIgnoreCase(jumpPage)) {

						// CLEAR_TOP brings back a running home screen and closes the screens above
						// it; this branch sends no reply to JS.
						ARouter
								.getInstance()
								.build("/user/homegroup")
								.withString("extra_page_name", "NewHomeFocusFragment")
								.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
								.navigation(getActivity());

						getActivity().finish();
					} else if (!TextUtils.isEmpty(refreshPage) && "1".equalsIgnoreCase(refreshPage)) {

						// The flag is global; onResume of the WebViewFragment that resumes next
						// reads it, reloads and clears it. No callback is sent on this branch.
						H5InterfaceUserInfoManager.getInstance().setRefreshPage("1");

						getActivity().finish();

					} else {
						// Any other data, such as {"refreshPage":"0"} or an object with neither
						// key, answers {"isSuccess":true} before closing.
						JSONObject obj = new JSONObject();
						obj.put("isSuccess", true);
						function.onCallBack(obj.toJSONString());

						getActivity().finish();
					}
				} else {
					JSONObject obj = new JSONObject();
					obj.put("isSuccess", true);
					function.onCallBack(obj.toJSONString());

					getActivity().finish();
				}

			}

		});

		// Mine个人中心的投诉用户
		webview.registerHandler("getUserTipOffInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				JSONObject obj = new JSONObject();
				// Reads the complaint ids from the shared H5InterfaceUserInfoManager as they stand
				// at call time; unlike getUserInfo, null values are not replaced.
				String creatorId = H5InterfaceUserInfoManager.getInstance().getUserTipOffInfoCreatorId();
				String userId = H5InterfaceUserInfoManager.getInstance().getUserTipOffInfoUserId();

				obj.put("creatorId", creatorId);
				obj.put("userId", userId);
				function.onCallBack(obj.toJSONString());
			}

		});

		/**
		 测试接口，返回固定数据给js
		 */
		webview.registerHandler("log", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				function.onCallBack("Java数据");
			}
		});

		/**
		 安全中心里确认退出事件
		 */
		webview.registerHandler("logoutConfirmEvent", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				// Read before clearUserInfo so the posted event still names the user who logged
				// out.
				final String userId = UserInfoManager.getKeyUserId();

				//清理本次登录设置的信息
				UserInfoManager.clearUserInfo();

				//清理rongyun的缓存信息
				ChatMessageBusinessApplication.logoutClearRongyunData();

				//清理h5页面jsbridge交互时的共享数据
				H5InterfaceUserInfoManager.getInstance().clearH5InterfaceUserInfo();

				//包装自定义事件
				EventStatusChangeEntity eventStatus = new EventStatusChangeEntity();
				// The logout is posted on the same login_success_tag as a login and is told apart
				// by isSuccess false.
				eventStatus.isSuccess = false;
				eventStatus.backParam = null;
				eventStatus.userId = userId;
				EventBus.getDefault().post(eventStatus, "login_success_tag");

				getActivity().finish();
			}

		});

		/**
		 安全中心のapp缓存清理事件
		 */
		webview.registerHandler("clearCacheEvent", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				try {
					// The size result is thrown away and any exception is only printed, so the
					// clearing step still runs.
					DataCleanManager.getTotalCacheSize(getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (DataCleanManager.clearAllCache(getActivity())) {
					JSONObject obj = new JSONObject();
					// isSuccess is sent as the string "true" or "false", not as the JSON boolean
					// used by h5PopOrDismissPage.
					obj.put("isSuccess", "true");
					function.onCallBack(obj.toJSONString());
				} else {
					JSONObject obj = new JSONObject();
					obj.put("isSuccess", "false");
					function.onCallBack(obj.toJSONString());
				}
			}

		});

		/**
		 安全中心的app缓存查询事件
		 */
		webview.registerHandler("getCacheInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				try {
					final String totalCacheSize = DataCleanManager.getTotalCacheSize(getActivity());
					// An empty size string sends no reply; only an exception replies with
					// cacheValue "0".
					if (!TextUtils.isEmpty(totalCacheSize)) {
						JSONObject obj = new JSONObject();
						obj.put("cacheValue", totalCacheSize);
						function.onCallBack(obj.toJSONString());
					}
				} catch (Exception e) {
					JSONObject obj = new JSONObject();
					obj.put("cacheValue", "0");
					function.onCallBack(obj.toJSONString());
					e.printStackTrace();
				}
			}

		});

		/**
		 复制代理QQ号到剪贴板
		 */
		webview.registerHandler("copyAgentQQEvent", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				//获取剪贴板管理器：
				ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
				ClipData mClipData = ClipData.newPlainText("Label", "123456789");
// 将ClipData内容放到系统剪贴板里。
				cm.setPrimaryClip(mClipData);

				// Always reports isSuccess "true" once the clip is set.
				JSONObject obj = new JSONObject();
				obj.put("isSuccess", "true");
				function.onCallBack(obj.toJSONString());
			}

		});

		/**
		 刷新用户信息
		 */
		webview.registerHandler("refreshUserInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				// A fresh entity with no fields assigned is posted; only the tag carries meaning.
				EventStatusChangeEntity eventStatus = new EventStatusChangeEntity();

				EventBus.getDefault().post(eventStatus, "h5_notify_refresh_userInfo_tag");
			}

		});

		/**
		 刷新房间信息
		 */
		webview.registerHandler("refreshRoomInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				// Uses the same tag and empty entity as refreshUserInfo.
				EventStatusChangeEntity eventStatus = new EventStatusChangeEntity();

				EventBus.getDefault().post(eventStatus, "h5_notify_refresh_userInfo_tag");
			}

		});

		/**
		 h5页面 跳转到app的私信页面
		 */
		webview.registerHandler("privateMessageEvent", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {


				final String userId = UserInfoManager.getKeyUserId();

				// A logged-in user gets a private chat with the user named in data (userId,
				// nickname) and the page closes; otherwise the login screen opens and the page
				// stays.
				if (!TextUtils.isEmpty(userId)) {

					JSONObject dataJson = JSON.parseObject(data);
					String otherUserId = dataJson.getString("userId");
					String otherUserName = dataJson.getString("nickname");

					ARouterEx.startPrivateChat(getActivity(), UserInfoManager.getKeyUserId(), otherUserId, otherUserName);

					getActivity().finish();

				} else {
					// 当前用户未登录，跳转到app的登录页面
					ARouter
							.getInstance()
							.build("/user/login")
							.withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT")
							.navigation(getActivity());

				}

			}
		});

		/**
		 获取给js的设备信息

		 * deviceType 是否是模拟器设备  0:正常设备，非模拟器；1:模拟器设备
		 * deviceId 设备ID
		 */
		webview.registerHandler("getDeviceInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {
				JSONObject obj = new JSONObject();

				// Both branches fetch the id the same way through getSyncDeviceIDByJPush; only
				// deviceType differs.
				if (SimulatorDeviceUtils.getInstance().getIsSimulatorDevice()) {
					String deviceId = getSyncDeviceIDByJPush();
					obj.put("deviceType", "1");
					obj.put("deviceId", deviceId);
					function.onCallBack(obj.toJSONString());

				} else {
					String deviceId = getSyncDeviceIDByJPush();
					obj.put("deviceType", "0");
					obj.put("deviceId", deviceId);
					function.onCallBack(obj.toJSONString());
				}

			}

		});

		/**
		 获取给js的APP信息

		 * appName APP名称
		 * version App版本
		 * build App内部版本号
		 */
		webview.registerHandler("getAppInfo", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				String appName = Utils.getAppName(ContextUtils.getContext());
				String version = Utils.getAppVersionName(ContextUtils.getContext());
				// build is sent as a JSON number, while version is a string.
				int build = Utils.getAppVersionCode(ContextUtils.getContext());

				JSONObject obj = new JSONObject();
				obj.put("appName", appName);
				obj.put("version", version);
				obj.put("build", build);

				function.onCallBack(obj.toJSONString());
			}

		});

		/**
		 用户信息卡事件
		 */
		webview.registerHandler("userInfoCard", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				// Null data is ignored with no reply. Otherwise the host activity is finished
				// first, then userId and roomId are posted under h5_jump_user_card_dialog_tag.
				if (data != null) {
					JSONObject dataJson = JSON.parseObject(data);
					String userId = dataJson.getString("userId");
					String roomId = dataJson.getString("roomId");

					EventStatusChangeEntity event = new EventStatusChangeEntity();
					event.userCardDialogUserId = userId;
					event.userCardDialogRoomId = roomId;

					getActivity().finish();
					EventBus.getDefault().post(event, "h5_jump_user_card_dialog_tag");
				}

			}

		});

		/**
		 房间周星榜单跳转房间信息
		 */
		webview.registerHandler("roomHourListJumpRoom", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction function) {

				// Follows the same pattern as userInfoCard: finish, then post roomId under
				// h5_jump_room_tag; null data does nothing.
				if (data != null) {
					JSONObject dataJson = JSON.parseObject(data);
					String roomId = dataJson.getString("roomId");

					getActivity().finish();

					EventStatusChangeEntity event = new EventStatusChangeEntity();
					event.jumpRoomId = roomId;
					EventBus.getDefault().post(event, "h5_jump_room_tag");
				}

			}

		});
		/**
		 房间周星榜单跳转用户信息页面
		 */
		webview.registerHandler("roomHourListJumpUserPage", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {

				if (data != null) {
					JSONObject dataJson = JSON.parseObject(data);
					String userId = dataJson.getString("userId");

					getActivity().finish();
					// The target URL is built by plain concatenation, so userId 42 gives
					// MINE_PAGE_URL + "?userId=42"; the id is not URL-encoded.
					ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + userId);
				}
			}
		});

        /*
         *友盟事件点击
		 */
		webview.registerHandler("mobClickEvent", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {

				// A null parse result, for example from null data, is skipped; params is passed on
				// as a raw string.
				JSONObject dataJson = JSONObject.parseObject(data);
				if (dataJson != null) {
					UMengUtils.umengH5Event(dataJson.getString("eventId"), dataJson.getString("params"), true);
				}
			}
		});

		/**
		 显示青少年模式页面
		 */
		webview.registerHandler("showAdolescentModelPage", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {

				// Both dialog callbacks only log; the dialog changes no state here.
				final YouthModelDialog youthModelDialog = new YouthModelDialog(mContext, true, new YouthModelDialog.TipDialogCallBack() {
					@Override
					public void onClickOkBtn() {
						CommLogUtils.e("XXX", "用户点击了 打开青少年模式");
					}

					@Override
					public void onClickCloseBtn() {
						CommLogUtils.e("XXX", "用户点击了 知道了");
					}
				});
				youthModelDialog.show();
			}
		});

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Counts granted results but routes mTempUrl either way, then clears it. An empty
		// grantResults gives length 0 and grantedCount 0, so it takes the first branch.
		if (PERMISSION_CHAT_ROOM_REQUEST_CODE == requestCode) {
			int length = grantResults.length;
			int grantedCount = 0;

			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_GRANTED) {
					grantedCount++;
				}
			}

			if (grantedCount == length) {
				ArouterGate.GateProcess(mContext, mTempUrl);
				mTempUrl = null;
			} else {
				ArouterGate.GateProcess(mContext, mTempUrl);
				mTempUrl = null;
			}
		}
	}

	/**
	 * Chat-room URL waiting on the permission request; the interceptor sets it and
	 * onRequestPermissionsResult consumes and clears it.
	 */
	private String mTempUrl;

	@Override
	public void initData
			() {
		// Needs arguments that hold "url"; when getArguments() returns null, bundle.getString
		// throws.
		Bundle bundle = getArguments();
		myUrl = bundle.getString("url");

		WebSettings webSetting = webview.getSettings();

		webSetting.setBuiltInZoomControls(false);//隐藏缩放按钮
		webSetting.setSupportZoom(false);
		// JavaScript and DOM storage are on for the bridge pages, while the file-access settings
		// below stay off.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setBlockNetworkImage(false);//是否阻止网络图像
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
			// Compatibility mode lets some http content load inside https pages; the setting
			// exists only from API 21.
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSetting.setAllowFileAccess(false); //禁止访问文件
		webSetting.setAllowFileAccessFromFileURLs(false);//禁止通过文件url加载的Javascript读取其他的本地文件
		webSetting.setAllowUniversalAccessFromFileURLs(false);//禁止通过文件url加载的Javascript读取全部资源(包括文件,http,https)

		// getInt returns 0 when the key is absent, so only an explicit 1 hides the progress bar
		// (zero height) and makes the WebView background transparent.
		int isEggGameRule  = bundle.getInt("isEggGameRule");
		if(isEggGameRule == 1){
			LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) progressBar.getLayoutParams();

			ps.height = 0;
			progressBar.setLayoutParams(ps);

			webview.setBackgroundColor(0); // 设置背景色
		}

		webview.setWebViewClient(new MyWebViewClient(webview, mContext, new MyCallback() {
			@Override
			public void doSomthingInterceptUrL(String url) {

				// Routing goes by URI host, compared case-insensitively: chatRoomDetail needs
				// storage and audio permissions first, userInfoCard routes and closes the page,
				// and any other host routes straight away.
				Uri uri = Uri.parse(url);

				if (uri != null) {

					String schemeString = uri.getScheme();

					final String schemeHost = uri.getHost();

					if ("chatRoomDetail".equalsIgnoreCase(schemeHost)) {

						if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
								&& ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
								&& ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

							ArouterGate.GateProcess(mContext, url);

						} else {
							// Only the permissions not yet granted are requested; the list is
							// copied into an array for requestPermissions.
							List<String> permissionList = new ArrayList<>();
							if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
								permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
							}

							if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
								permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
							}

							if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
								permissionList.add(Manifest.permission.RECORD_AUDIO);
							}

							final String[] value = new String[permissionList.size()];
							for (int i = 0; i < permissionList.size(); i++) {
								value[i] = permissionList.get(i);
							}

							// Stored before the request so that onRequestPermissionsResult knows
							// which URL to route.
							mTempUrl = url;

							requestPermissions(value, PERMISSION_CHAT_ROOM_REQUEST_CODE);
						}
					} else if ("userInfoCard".equalsIgnoreCase(schemeHost)) {

						ArouterGate.GateProcess(getActivity(), url);

						getActivity().finish();
					} else {
						ArouterGate.GateProcess(mContext, url);
					}

				}
			}

			@Override
			public void onPageStarted() {
				// Shown at each page start and hidden on finish or error, so an error leaves no
				// progress bar.
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished() {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError() {
				progressBar.setVisibility(View.GONE);
			}
		}));

		// The default handler and client are set before loadUrl so the first page load already
		// goes through them.
		webview.setDefaultHandler(new DefaultHandler());
		webview.loadUrl(myUrl);

	}

	@Override
	public int getLayoutId() {
		return R.layout.web_view_fragment;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Skipped on the first resume. Later, a refresh flag of "1" left by a closed page causes a
		// reload and is cleared; otherwise URLs containing AccountSecurity reload on every return.
		if (mIsNeedResume) {
			// 隐私页面和webview根据url内容进行刷新
			if ("1".equalsIgnoreCase(H5InterfaceUserInfoManager.getInstance().getRefreshPage())) {
				webview.reload();
				H5InterfaceUserInfoManager.getInstance().setRefreshPage(null);
			} else if (myUrl.contains(AccountSecurity)) {
				webview.reload();
			}
		}

		mIsNeedResume = true;

	}


	//通过mfunction把图片地址回传给js
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				JSONObject obj = new JSONObject();
				obj.put("imgUrl", msg.obj);
				String value = obj.toJSONString();
				// mfunction is cleared after answering, so each stored callback is answered once.
				mfunction.onCallBack(value);
				mfunction = null;
			}
		}
	};

}
