/*
 * Shows a full-screen dialog where a logged-in user enters a number of red packets, a total in
 * gold and a delay, then posts the packet to the server. Construction runs init, which binds the
 * views, disables the inputs, wires two text watchers that decide whether the send button is
 * enabled, and then requests the user's gold balance. The inputs are enabled only after that
 * balance response arrives. The balance in mUserTotalMoney is read by both watchers and by
 * sendRedPacket, which repeats the checks before posting. The send response dismisses the dialog
 * whether it succeeds or fails.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.redenvelopes.ChoiceSendTimePopWindow;

public class ChatRoomSendRedPacketDialog extends Dialog {

    /**
     * 接口回调
     */
    public interface CallbackListener {
        void choiceItem(int item);
    }

    private Context mContext;

    @BindView(R2.id.chat_room_send_red_packet_title_back)
    LinearLayout mSendRedPacketDailogBackBtn;

    @BindView(R2.id.chat_room_send_red_packet_my_gold)
    TextView mSendRedPacketDailogRedPacketMyGold;

    @BindView(R2.id.chat_room_send_red_packet_et_num)
    EditText mSendRedPacketDailogRedPacketNum;

    @BindView(R2.id.chat_room_send_red_packet_num_tip_nothing_max)
    TextView mSendRedPacketDailogRedPacketNumTipNothingOrMax;

    @BindView(R2.id.chat_room_send_red_packet_et_total_money)
    EditText mSendRedPacketDailogRedPacketTotalMoney;

    @BindView(R2.id.chat_room_send_red_packet_not_enough_money_tip)
    TextView mSendRedPacketDailogRedPacketNotEnoughMoneyTip;

    /**
     * 设置时间
     */
    @BindView(R2.id.chat_room_send_red_packet_rl_time_choice)
    RelativeLayout mSendRedPacketDailogRlTimeChoice;
    @BindView(R2.id.chat_room_send_red_packet_tv_send_time)
    TextView mSendRedPacketDailogTvSendTime;

    @BindView(R2.id.chat_room_send_red_packet_send_btn)
    TextView mSendRedPacketDailogSendNow;

    /**
     * Delay in minutes taken from the time pop-up: 0 means immediately, then 1, 3 or 5. The value
     * -1 means no time is chosen, and sendRedPacket refuses to post while it is negative. init
     * sets it to 0, so the dialog starts on immediate.
     */
    private int mSendRedPacketDailogRedPacketTime = -1;
    /**
     * Gold balance parsed from the balance response. It stays 0 until that response arrives, so
     * before then any positive total fails the balance checks.
     */
    private long mUserTotalMoney;
    RoomInfoEntity roomInfo;

    public ChatRoomSendRedPacketDialog(@NonNull Context context, int themeResId, RoomInfoEntity roomInfo) {
        super(context,themeResId);
        init(context,roomInfo);
    }

    public ChatRoomSendRedPacketDialog(@NonNull Context context, RoomInfoEntity roomInfo) {
        super(context);
        init(context,roomInfo);
    }

    /**
     * Order matters here: requestWindowFeature must run before setContentView, and
     * ButterKnife.bind needs the inflated view, so the bound fields are null until that line has
     * run.
     */
    private void init(Context mContext,RoomInfoEntity roomInfo) {
        this.mContext = mContext;
        this.roomInfo = roomInfo;
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.chat_room_send_packet_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // In the platform Dialog, enabling cancel on outside touch also sets cancelable back to
        // true, so after this line the back key closes the dialog as well.
        setCanceledOnTouchOutside(true);
        // 设置宽高
        Window window = this.getWindow();
        // A colour of 0 is fully transparent, so only the layout's own background shows; the
        // window is then stretched to the full screen size.
        window.setBackgroundDrawable(new ColorDrawable(0));
        int width = Utils.getScreenWidth(mContext);
        int height = Utils.getScreenHeight(mContext);
        this.getWindow().setLayout(width, height);

        mSendRedPacketDailogRedPacketNumTipNothingOrMax.setText("");
        mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");

        // 默认禁止输入框输入
        mSendRedPacketDailogRedPacketNum.setEnabled(false);
        mSendRedPacketDailogRedPacketTotalMoney.setEnabled(false);
        mSendRedPacketDailogRlTimeChoice.setEnabled(false);
        mSendRedPacketDailogSendNow.setEnabled(false);

        // 默认立即
        mSendRedPacketDailogRedPacketTime = 0;
        mSendRedPacketDailogTvSendTime.setText("立即");
        mSendRedPacketDailogTvSendTime.setTextColor(mContext.getResources().getColor(com.meltevia.common_library.R.color.rng_black));

        // 设置红包个数
        mSendRedPacketDailogRedPacketNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The editable and the field hold the same text. Empty or blank input clears the
                // count tip and disables sending.
                if (editable.toString().trim().length() > 0) {
                    if (mSendRedPacketDailogRedPacketNum.getText().toString().trim().length() > 0) {
                        int redPacketAmount;
                        try {
                            // Text that does not fit an int, such as eleven digits, clears the
                            // field. That setText runs this watcher again with empty text, which
                            // takes the empty branch.
                            redPacketAmount = Integer.parseInt(mSendRedPacketDailogRedPacketNum.getText().toString());
                        } catch (Exception e) {
                            mSendRedPacketDailogRedPacketNum.setText("");
                            return;
                        }

                        // The limit is 100 packets; exactly 100 is allowed. A count of 0 is not
                        // rejected here, so sendRedPacket catches it with a toast.
                        if (redPacketAmount > 100) {
                            mSendRedPacketDailogRedPacketNumTipNothingOrMax.setText("红包个数不超过100个");
                            mSendRedPacketDailogSendNow.setEnabled(false);
                        } else {
                            mSendRedPacketDailogRedPacketNumTipNothingOrMax.setText("");

                            if (mSendRedPacketDailogRedPacketTotalMoney.getText().toString().trim().length() > 0) {
                                long totalMoney = 0;
                                try {
                                    // If the total does not parse, it stays 0 and falls to the
                                    // branch that disables sending.
                                    totalMoney = Long.parseLong(mSendRedPacketDailogRedPacketTotalMoney.getText().toString());
                                } catch (Exception e) {

                                }

                                if (totalMoney > 0) {
                                    // Each packet needs at least 1 gold: for a count of 10 and a
                                    // total of 5, 5 < 10 shows the per-packet tip.
                                    if (totalMoney >= redPacketAmount) {
                                        // Over balance, only the button is disabled; the tip keeps
                                        // whatever text the total-money watcher last set.
                                        if (totalMoney > mUserTotalMoney) {
                                            mSendRedPacketDailogSendNow.setEnabled(false);
                                        } else {
                                            mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");
                                            mSendRedPacketDailogSendNow.setEnabled(true);
                                        }
                                    } else {
                                        mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("每个红包不能小于1金币");
                                        mSendRedPacketDailogSendNow.setEnabled(false);
                                    }
                                } else {
                                    mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");
                                    mSendRedPacketDailogSendNow.setEnabled(false);
                                }
                            } else {
                                mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");
                                mSendRedPacketDailogSendNow.setEnabled(false);
                            }



                        }
                    }
                } else {
                    mSendRedPacketDailogRedPacketNumTipNothingOrMax.setText("");
                    mSendRedPacketDailogSendNow.setEnabled(false);
                }
            }
        });

        // 设置红包金额
        mSendRedPacketDailogRedPacketTotalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    if (mSendRedPacketDailogRedPacketTotalMoney.getText().toString().trim().length() > 0) {
                        long totalMoney;
                        try {
                            totalMoney = Long.parseLong(mSendRedPacketDailogRedPacketTotalMoney.getText().toString());
                        } catch (Exception e) {
                            // A total that does not fit a long is cleared; the resulting empty
                            // text runs this watcher again and disables sending.
                            mSendRedPacketDailogRedPacketTotalMoney.setText("");
                            return;
                        }

                        // This check comes before the count is read, so an over-balance total
                        // always shows the balance tip, whatever the count.
                        if (totalMoney > mUserTotalMoney) {
                            mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("金币余额不足");
                            mSendRedPacketDailogSendNow.setEnabled(false);
                            return;
                        } else {
                            if (mSendRedPacketDailogRedPacketNum.getText().toString().trim().length() > 0) {
                                int redPacketNum = 0;

                                try {
                                    // A count that does not parse stays 0, so any non-negative
                                    // total passes the per-packet check and only the 100 limit
                                    // decides.
                                    redPacketNum = Integer.parseInt(mSendRedPacketDailogRedPacketNum.getText().toString());
                                } catch (Exception e) {

                                }

                                // Worked case: balance 50, total 30 and count 40 give 30 < 40, so
                                // the per-packet tip shows and sending is disabled.
                                if (totalMoney >= redPacketNum) {
                                    // Over 100 packets, this watcher clears its own tip and relies
                                    // on the count watcher's tip to name the limit.
                                    if (redPacketNum > 100) {
                                        mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");
                                        mSendRedPacketDailogSendNow.setEnabled(false);
                                    } else {
                                        mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");
                                        mSendRedPacketDailogSendNow.setEnabled(true);
                                    }
                                } else {
                                    mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("每个红包不能小于1金币");
                                    mSendRedPacketDailogSendNow.setEnabled(false);
                                }
                            } else {
                                mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");
                                mSendRedPacketDailogSendNow.setEnabled(false);
                            }
                        }
                    } else {
                        mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");
                        mSendRedPacketDailogSendNow.setEnabled(false);
                    }
                } else {
                    mSendRedPacketDailogRedPacketNotEnoughMoneyTip.setText("");
                    mSendRedPacketDailogSendNow.setEnabled(false);
                }
            }
        });

        mSendRedPacketDailogBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The button is enabled only by the watchers, but sendRedPacket validates everything again
        // before posting.
        mSendRedPacketDailogSendNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedPacket();
            }
        });

        // 选择时间按钮点击事件
        mSendRedPacketDailogRlTimeChoice.setOnClickListener(new View.OnClickListener() {
            // A new pop-up is built on every click and stored here, replacing the previous one.
            private ChoiceSendTimePopWindow mChoiceSendTimePopWindow;
            @Override
            public void onClick(View view) {
                // Sizes are given in dp and converted to pixels; the negative x offset shifts the
                // pop-up 53dp to the left of its anchor.
                int width = AbScreenUtils.dp2px(mContext, 127);
                int height = AbScreenUtils.dp2px(mContext, 160);
                int xOffset = AbScreenUtils.dp2px(mContext, -53);

                String[] sendTimeStrArray = new String[]{"立即", "1分钟", "3分钟", "5分钟"};
                mChoiceSendTimePopWindow = new ChoiceSendTimePopWindow(
                        mContext,
                        width,
                        height,
                        sendTimeStrArray,
                        new ChoiceSendTimePopWindow.OnItemClickListener() {

                            @Override
                            public void onItemClick(int position) {
                                // The list position is not the minute value: position 2 maps to 3
                                // minutes and position 3 to 5. An unknown position resets the
                                // delay to -1 and shows the prompt text, which blocks sending.
                                switch (position) {
                                    case 0:
                                        mSendRedPacketDailogRedPacketTime = 0;
                                        mSendRedPacketDailogTvSendTime.setText("立即");
                                        mSendRedPacketDailogTvSendTime.setTextColor(mContext.getResources().getColor(com.meltevia.common_library.R.color.rng_black));
                                        break;
                                    case 1:
                                        mSendRedPacketDailogRedPacketTime = 1;
                                        mSendRedPacketDailogTvSendTime.setText("1分钟");
                                        mSendRedPacketDailogTvSendTime.setTextColor(mContext.getResources().getColor(com.meltevia.common_library.R.color.rng_black));
                                        break;
                                    case 2:
                                        mSendRedPacketDailogRedPacketTime = 3;
                                        mSendRedPacketDailogTvSendTime.setText("3分钟");
                                        mSendRedPacketDailogTvSendTime.setTextColor(mContext.getResources().getColor(com.meltevia.common_library.R.color.rng_black));
                                        break;
                                    case 3:
                                        mSendRedPacketDailogRedPacketTime = 5;
                                        mSendRedPacketDailogTvSendTime.setText("5分钟");
                                        mSendRedPacketDailogTvSendTime.setTextColor(mContext.getResources().getColor(com.meltevia.common_library.R.color.rng_black));
                                        break;
                                    default:
                                        mSendRedPacketDailogRedPacketTime = -1;
                                        mSendRedPacketDailogTvSendTime.setText("选择时间");
                                        break;
                                }
                            }
                        }
                );
                mChoiceSendTimePopWindow.show(mSendRedPacketDailogRlTimeChoice, xOffset, 0);
            }
        });

        // Runs last, so the views and listeners are ready before the balance response can enable
        // the inputs.
        getMyGoldRequest();
    }

    private void getMyGoldRequest() {
        // A guest has no user id: a toast is shown and no request is made, so the inputs stay
        // disabled.
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            RngToastUtil.toastShow(mContext, "游客不能发红包", Toast.LENGTH_LONG);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfoManager.getKeyUserId());

        String url = Protocol.RED_PACKET_API_URL.FIND_MY_GOLD_URL;
        // Posts {"userId": id} as JSON; the response callbacks are the only path that continues
        // setup.
        OKHttpHelper.getInstance().postJson(mContext, url, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult response) {
                doLoadMyGoldResponse(response);
            }

            @Override
            public void onFailed(ResponseResult response) {
                // On failure only a toast is shown, and the inputs remain disabled.
                if (!TextUtils.isEmpty(response.msg))
                    RngToastUtil.toastShow(mContext, response.msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void doLoadMyGoldResponse(ResponseResult result) {
        // Expects result.data to hold the balance as a decimal whole number; Long.parseLong throws
        // on anything else, and nothing here catches it.
        mUserTotalMoney = Long.parseLong(result.data);

        // A zero or negative balance shows the label without a number.
        if (mUserTotalMoney > 0) {
            mSendRedPacketDailogRedPacketMyGold.setText("金币余额：" + mUserTotalMoney);
        } else {
            mSendRedPacketDailogRedPacketMyGold.setText("金币余额：");
        }

        // The send button is not enabled here; it waits for the text watchers to accept both
        // fields.
        mSendRedPacketDailogRedPacketNum.setEnabled(true);
        mSendRedPacketDailogRedPacketTotalMoney.setEnabled(true);
        mSendRedPacketDailogRlTimeChoice.setEnabled(true);
    }

    /**
     * 发送红包
     */
    private void sendRedPacket() {
        // 判断输入是否有意义
        if (TextUtils.isEmpty(mSendRedPacketDailogRedPacketNum.getText().toString())) {
            // Checks run in a fixed order: empty fields, then the delay, then the parsed values.
            // The first failure shows a toast and stops the send.
            RngToastUtil.toastShow(mContext, "请输入红包个数", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(mSendRedPacketDailogRedPacketTotalMoney.getText().toString())) {
            RngToastUtil.toastShow(mContext, "请输入金币总额", Toast.LENGTH_SHORT);
            return;
        }
        if (mSendRedPacketDailogRedPacketTime < 0) {
            RngToastUtil.toastShow(mContext, "请选择时间", Toast.LENGTH_SHORT);
            return;
        }


        // The count starts at 0, so text that does not parse falls into the "cannot be 0" toast
        // below instead of getting its own message.
        int redPacketAmount = 0;
        long redPacketMoney;
        try {
            redPacketAmount = Integer.parseInt(mSendRedPacketDailogRedPacketNum.getText().toString());
        } catch (Exception e) {

        }

        try {
            redPacketMoney = Long.parseLong(mSendRedPacketDailogRedPacketTotalMoney.getText().toString());
        } catch (Exception e) {
            RngToastUtil.toastShow(mContext, "请输入正确的金币数量", Toast.LENGTH_SHORT);
            return;
        }

        if (redPacketAmount == 0) {
            RngToastUtil.toastShow(mContext, "红包个数不能为0个", Toast.LENGTH_SHORT);
            return;
        }

        if (redPacketAmount > 100) {
            RngToastUtil.toastShow(mContext, "红包个数不超过100个", Toast.LENGTH_SHORT);
            return;
        }

        // The same rules the watchers apply are re-checked against the current balance. For
        // example, a count of 5 with a total of 3 stops at the per-packet check.
        if (redPacketMoney > mUserTotalMoney) {
            RngToastUtil.toastShow(mContext, "金币余额不足", Toast.LENGTH_SHORT);
            return;
        }

        if (redPacketMoney < redPacketAmount) {
            RngToastUtil.toastShow(mContext, "每个红包不能小于1金币", Toast.LENGTH_SHORT);
            return;
        }

        // The request body carries the user, the room, the count, the total and the delay in
        // minutes.
        String url = Protocol.RED_PACKET_API_URL.ADD_RED_PACKET_URL;

        JSONObject jsonObject = new JSONObject();
        final String userId = UserInfoManager.getKeyUserId();
        jsonObject.put("userId", userId);
        jsonObject.put("roomId", roomInfo.getRoomId());
        jsonObject.put("redPacketAmount", redPacketAmount);
        // Final copies let the anonymous callback report the values that were sent.
        final long fRedPacketMoney = redPacketMoney;
        jsonObject.put("redPacketMoney", fRedPacketMoney);
        jsonObject.put("redPacketTime", mSendRedPacketDailogRedPacketTime);
        final int fRedPacketAmount = redPacketAmount;

        OKHttpHelper.getInstance().postJson(mContext, url, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult response) {
                // When the response has data, the new packet id is read from it, with an empty id
                // if the data is not a JSON object. It is reported to the analytics event together
                // with the sender's order and level, the balance, the count, the total and the
                // delay.
                if (!TextUtils.isEmpty(response.data)) {
                    JSONObject jsonObject = JSONObject.parseObject(response.data);
                    String redPackedId = jsonObject != null ? jsonObject.getString("redPacketId") : "";
                    UMengUtils.umengChatRoomSendRedPkgEvent("chat_room_redpackage_1",
                            LevelUtils.getUserOrder(roomInfo,userId),
                            LevelUtils.getUserLevel(roomInfo),
                            mUserTotalMoney, redPackedId, fRedPacketAmount, fRedPacketMoney, mSendRedPacketDailogRedPacketTime);

                }

                // Dismisses on success even when no data came back.
                dismiss();
            }

            @Override
            public void onFailed(ResponseResult response) {
                // On failure the server message is shown as a toast and the dialog still closes,
                // so the user has to reopen it to try again.
                Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
