/*
 * Shows a bottom input dialog for sending a public text message to a chat room. Construction
 * styles the window, watches for the soft keyboard closing, opens the local database, works out
 * the user's seat from the room's mic status, pre-fills any given text and forces the keyboard up.
 * sendMsg builds a custom message whose user-info extra JSON carries level, role and an optional
 * bubble URL, and sends it to the room through RongIMClient. On success it saves a copy to the
 * database, posts a display entity and a task event on EventBus, notifies the listener and closes
 * the dialog.
 */
package com.meltevia.chatroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.db.QkDb;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.ChatRoomMenuEntity;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.widget.ChatRoomBottomBarByShangmaiView;
import com.meltevia.common_library.bean.CustomeChatMessageEntity;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.bean.PublicMessageTable;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.SoftKeyBoardListener;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomSoftKeyboardDialog extends Dialog {
	private Context mContext;
	/**
	 * Local database handle opened in init; only the send-success callback writes to it.
	 */
	private QkDb bbVoiceDb;

	@BindView(R.id.chatroom_bottom_keyboard_edit_msg_et)
	EditText editMsgEt;

	private RoomInfoEntity roomInfoEntity;
	private SoftKeyBoardListener softKeyBoardListener;
	/**
	 * Seat index of the current user, or -1 when the user is not on a seat. A value of 0 changes
	 * the role sent in sendMsg.
	 */
	private int seatNumber = -1;
	private CallbackListener callbackListener;
	private List<ChatRoomMenuEntity> menuList;
	private ChatRoomBottomBarByShangmaiView chatRoomBottomBarByShangmaiView;
	private String editMsg;

	public ChatRoomSoftKeyboardDialog(@NonNull Context context, RoomInfoEntity roominfo, CallbackListener listener) {
		super(context, R.style.ChatDialog
				// setting
				// default
				// style
		);
		init(context, roominfo, listener);
	}

	public ChatRoomSoftKeyboardDialog(@NonNull Context context, RoomInfoEntity roominfo, String editMsg,
									  CallbackListener listener) {
		super(context, R.style.ChatDialog
				// setting
				// default
				// style
		);
		// Assigned before init because init reads editMsg to pre-fill the field. The other
		// constructor leaves it null, so the field starts empty.
		this.editMsg = editMsg;
		init(context, roominfo, listener);
	}

	private void init(Context context, RoomInfoEntity roominfo, CallbackListener listener) {
		mContext = context;
		roomInfoEntity = roominfo;
		this.callbackListener = listener;
		Window dialogWindow = getWindow();
		View contentView = View.inflate(mContext, R.layout.chat_room_soft_keyboard, null);
		setContentView(contentView);

		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数

		lp.width = d.getWidth(); // 宽度
		lp.gravity = Gravity.BOTTOM; // 设置对话框位置
		lp.alpha = 1.0f; // 设置透明度
		dialogWindow.setBackgroundDrawable(null);
		dialogWindow.setAttributes(lp);

		setCancelable(true);
		ButterKnife.bind(this, contentView);
		getWindow().setBackgroundDrawableResource(R.color.rng_tag_normal_bg_fill_color);
		// Casts the context to Activity, so this dialog must be built with an Activity or
		// construction throws ClassCastException.
		softKeyBoardListener = new SoftKeyBoardListener((Activity) mContext);
		softKeyBoardListener.setOnSoftKeyBoardChangeListener(softKeyBoardChangeListener, 200);

		bbVoiceDb = QkDb.create(mContext, "bbvoice_db", true);

		// A null result means the user holds no seat in the current mic status, and seatNumber
		// stays -1.
		WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(
				roominfo.getUser().getUserId(), roominfo.getRoomStatus().getMikeStatus());
		if (wheatPositionEntity != null) {
			seatNumber = wheatPositionEntity.getSeatNumber();
		}

		// The cursor is placed after the pre-filled text so typing continues at the end.
		if (!TextUtils.isEmpty(editMsg)) {
			editMsgEt.setText(editMsg);
			editMsgEt.setSelection(editMsg.length());
		}
		editMsgEt.setFocusable(true);
		editMsgEt.setFocusableInTouchMode(true);
		editMsgEt.requestFocus();
		// Asks the system to show the keyboard whenever this window has focus, together with the
		// focus request above.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
		@Override
		public void keyBoardShow(int height) {

		}

		@Override
		public void keyBoardHide(int height) {
			if (callbackListener != null) {
				callbackListener.closeKeyboard();
			}
			if (mContext instanceof Activity) {
				Activity activity = (Activity) mContext;
				if (activity != null && !activity.isFinishing()) {
				} else {
					return;
				}
			}
			dismiss();
		}
	};

	@OnClick(R.id.chatroom_bottom_keyboard_send_msg_tv)
	public void sendMsg() {
		// Null, empty or whitespace-only text closes the dialog without sending and without
		// clearing the field.
		if (editMsgEt.getText() == null) {
			dismiss();
			return;
		}
		String msgContent = editMsgEt.getText().toString();
		if (TextUtils.isEmpty(msgContent.trim())) {
			dismiss();
			return;
		}
		final UserInfoEntity userInfo = roomInfoEntity.getUser();
		CustomeChatMessageEntity customeChatMessageEntity = CustomeChatMessageEntity.obtain(msgContent);
		// The same subtype string is read back in onSuccess and is also set as the display message
		// type.
		customeChatMessageEntity.setSubtype("140001");
		customeChatMessageEntity.setType("14");
		UserInfo info;
		// The avatar Uri is set only for a non-empty icon string; otherwise the portrait is null.
		if (!TextUtils.isEmpty(userInfo.getHeadImageIcon())) {
			info = new UserInfo(userInfo.getUserId(), userInfo.getNickname(),
					Uri.parse(userInfo.getHeadImageIcon()));
		} else {
			info = new UserInfo(userInfo.getUserId(), userInfo.getNickname(), null);
		}
		JSONObject jo = new JSONObject();
		jo.put("level", userInfo.getLevel());
		// A user on seat 0 is always sent with role 1, and any other user sends their own role.
		if (seatNumber == 0) {
			jo.put("role", 1);
		} else {
			jo.put("role", userInfo.getRole());
		}
		//如果当前用户有气泡的话，需要把气泡链接放在消息发送的内容中
		UserInfoEntity tempUser=roomInfoEntity.getUser();
		// The bubble URL is added only when the user has props, the lookup returns an entity and
		// its URL is non-empty.
		if (tempUser != null) {
			List<PropEntity> propList=tempUser.getPropList();
			if (propList != null && propList.size() > 0) {
				PropEntity bubblePropEntity= PlayDetailUtil.getUserPropEntity(propList,2);
				if (bubblePropEntity != null) {
					if (!TextUtils.isEmpty(bubblePropEntity.getPropUrl())) {
						jo.put("bubbleUrl", bubblePropEntity.getPropUrl());
					}
				}
			}
		}
		// The extra JSON is serialized into the user info, and onSuccess parses level, role and
		// bubbleUrl back out of it.
		info.setExtra(jo.toJSONString());
		customeChatMessageEntity.setUserInfo(info);
		Message message = Message.obtain(roomInfoEntity.getRoomId(), Conversation.ConversationType.CHATROOM,
				customeChatMessageEntity);
		// Sending is asynchronous, so the dialog stays open until onSuccess or onError dismisses
		// it.
		RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(Message message) {

			}

			@Override
			public void onSuccess(Message message) {
				// The input is cleared only after a confirmed send, so on failure the typed text
				// remains.
				editMsgEt.setText("");
				CustomeChatMessageEntity result = (CustomeChatMessageEntity) message.getContent();
				String subtype = result.getSubtype();
				// Stores subtype, content and sender JSON as one JSON string row for this room.
				PublicMessageTable publicMessageTable = new PublicMessageTable();
				publicMessageTable.setChatRoomId(roomInfoEntity.getRoomId());
				publicMessageTable.setSendUserId(message.getSenderUserId());
				JSONObject o = new JSONObject();
				o.put("subtype", subtype);
				o.put("content", result.getContent());
				o.put("user", result.getJSONUserInfo().toString());
				publicMessageTable.setContent(o.toJSONString());
				bbVoiceDb.save(publicMessageTable);
				ChatRoomPublicScreenMessageEntity msgList = new ChatRoomPublicScreenMessageEntity();
				msgList.setUserId(userInfo.getUserId());
				StringBuffer msgSbuffer = new StringBuffer();
				// The display entity and both events are posted only for non-empty content, but
				// the listener call and dismiss below still run either way.
				if (!TextUtils.isEmpty(result.getContent())) {
					msgList.setMsgContent(result.getContent());
					UserInfo info = result.getUserInfo();
					if (info != null) {
						JSONObject jo = new JSONObject();
						if (!TextUtils.isEmpty(info.getName())) {
							// The title HTML wraps the sender name in a font tag followed by a
							// space. If the name is empty, the html entry is an empty string and
							// the join flag stays unset.
							msgSbuffer.append("<font>" + info.getName() + "</font> ");
							jo.put("nickName", info.getName());
							jo.put("userId", info.getUserId());
							msgList.setJoinRoom(true);
						}
						JSONObject extra = JSONObject.parseObject(info.getExtra());
						// getIntValue yields 0 when level is missing, while getInteger yields null
						// when role is missing.
						msgList.setLevel(extra.getIntValue("level"));
						msgList.setRole(extra.getInteger("role"));
						if (extra.containsKey("bubbleUrl")) {
							msgList.setBubbleUrl(extra.getString("bubbleUrl"));
						}
						List<String> stringList = new ArrayList<>();
						jo.put("html", msgSbuffer.toString());
						stringList.add(jo.toJSONString());
						msgList.setTitleList(stringList);
						msgList.setMsgType("140001");
					}
					EventBus.getDefault().post(msgList, "add_chat_msg_tag");

					// A separate event tagged for the send-message task, carrying a fixed
					// backParam string.
					EventStatusChangeEntity event = new EventStatusChangeEntity();
					event.backParam = "ExpSendMsgApiServiceImpl";
					EventBus.getDefault().post(event, "task_send_chatmsg_tag");
				}
				if (callbackListener != null) {
					callbackListener.closeKeyboard();
				}
				dismiss();
			}

			@Override
			public void onError(Message message, RongIMClient.ErrorCode errorCode) {
				// On failure a toast is shown and the dialog closes. The text stays in the field
				// and nothing is saved.
				Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});
	}

	/**
	 * Callback used both when the keyboard hides and after a successful send.
	 */
	public interface CallbackListener {
		public void closeKeyboard();
	}
}
