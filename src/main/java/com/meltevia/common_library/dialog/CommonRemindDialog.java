/*
 * Builds a full-width, vertically centred reminder dialog from one shared layout. It comes in
 * three shapes, chosen by constructor: a single dismiss button, two buttons with an optional
 * prefix line, or two buttons with optional body text and a remind checkbox. Each constructor
 * calls the matching private init overload, which inflates the layout, sizes the window, binds the
 * views with ButterKnife and then shows or hides rows. After construction, updateContent and
 * updateMaterialContent rewrite the text and can swap between the one-button and two-button rows.
 * Left and right clicks dismiss first and then pass the checkbox state to the stored
 * RemindDialogCallBack; close and single-button clicks only dismiss.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldatia.chat.R;
import com.teldatia.framework.ui.RichTextView;

/**
 * @describe 拥有标题，通知内容，确定取消的对话框
 */
public class CommonRemindDialog extends Dialog {

    @BindView(R.id.common_remind_dialog_title_tv)
    TextView mContentTypTitle;
    @BindView(R.id.common_remind_dialog_msg_tv)
    RichTextView mContentTypeMsgTv;
    /**
     * Shown by updateMaterialContent only when str3 is non-empty.
     */
    @BindView(R.id.common_remind_dialog_unpurchase_msg_tv)
    RichTextView mUnPurchaseMsgTv;
    @BindView(R.id.common_remind_dialog_one_btn_tv)
    TextView mOneBtnTv;

    /**
     * Made visible only by the prefix-message init, and only when preMsg is non-empty; no other
     * method changes it.
     */
    @BindView(R.id.common_remind_dialog_purchase_pre_tv)
    TextView mPurchaseMsgPreTv;
    /**
     * Shown by updateMaterialContent when str is non-empty and hidden otherwise.
     */
    @BindView(R.id.common_remind_dialog_purchase_msg_tv)
    RichTextView mPurchaseMsgTv;

    @BindView(R.id.common_remind_dialog_left_btn_tv)
    TextView mContentTypLeftBtn;
    @BindView(R.id.common_remind_dialog_right_btn_tv)
    TextView mContentTypRightBtn;
    @BindView(R.id.common_remind_dialog_two_btn_ll)
    LinearLayout mTwoBtnLl;

    @BindView(R.id.common_remind_dialog_close_iv)
    ImageView closeIv;

    /**
     * Its checked state is passed to both the left and the right callbacks, even when mRemindLl is
     * hidden.
     */
    @BindView(R.id.common_remind_dialog_remind_cb)
    CheckBox mRemindCB;
    @BindView(R.id.common_remind_dialog_remind_ll)
    LinearLayout mRemindLl;
    @BindView(R.id.common_remind_dialog_remind_tv)
    TextView mRemindTv;
    private Context mContext;
    /**
     * Set only by the two init overloads that take a callback; the single-button path leaves it
     * null.
     */
    private RemindDialogCallBack mFunctionCallBack;

    /**
     * Two-button form with body text and an optional remind row. It is the only form that also
     * makes the dialog itself non-cancelable.
     */
    public CommonRemindDialog(@NonNull Context context, String title, String content, String leftBtnText,
                              String rightBtnText, String remindText, boolean cancelable, RemindDialogCallBack callBack) {
        super(context);
        init(context, title, content, leftBtnText, rightBtnText, remindText, cancelable, callBack);
    }

    /**
     * 展示单按钮时，调用
     */
    public CommonRemindDialog(@NonNull Context context, String title, String content, String oneBtnText, boolean cancelable) {
        super(context);
        init(context, title, content, oneBtnText, cancelable);
    }

    /**
     * 两个按钮，带前置说明文字
     */
    public CommonRemindDialog(@NonNull Context context, String title, String preMsg, String leftBtnText,
                              String rightBtnText, boolean cancelable, RemindDialogCallBack callBack) {
        super(context);
        init(context, title, preMsg, leftBtnText, rightBtnText, cancelable, callBack);
    }

    /**
     * 一个按钮
     */
    private void init(Context context, String title, String content, String oneBtnText, boolean cancelable) {
        // Single-button setup: hides the remind row and the two-button row, shows mOneBtnTv, and
        // takes no callback, so its button can only dismiss.
        mContext = context;
        Window window = getWindow();
        View view = View.inflate(mContext, com.meltevia.common_library.R.layout.common_remind_dialog, null);
        setContentView(view);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        // The width is the full display width in pixels, for example 1080 on a screen 1080 pixels
        // wide.
        p.width = d.getWidth(); // 宽度为屏幕宽度

        p.gravity = Gravity.CENTER_VERTICAL;
        // A null background removes the platform dialog frame, so only the inflated layout's own
        // background is drawn.
        window.setBackgroundDrawable(null);
        window.setAttributes(p);
        // Binding must come after setContentView and before the visibility calls below, because
        // those fields are null until they are bound.
        ButterKnife.bind(this, view);

        //关闭按钮是否显示
        if (cancelable) {
            // The cancelable argument only toggles the close icon. Dialog cancelability stays at
            // its default here, so a back press still closes the dialog.
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.GONE);
        }
        //通知内容为空则隐藏
        if (!TextUtils.isEmpty(content)) {
            mContentTypeMsgTv.setVisibility(View.VISIBLE);
            mContentTypeMsgTv.setText(content);
        } else {
            mContentTypeMsgTv.setVisibility(View.GONE);
        }

        //标题内容
        if (!TextUtils.isEmpty(title)) {
            // An empty title leaves whatever text the layout declares.
            mContentTypTitle.setText(title);
        }
        //只有一个按钮直接隐藏下面的两个按钮布局
        mRemindLl.setVisibility(View.GONE);
        mTwoBtnLl.setVisibility(View.GONE);
        //显示单按钮
        mOneBtnTv.setVisibility(View.VISIBLE);
        // An empty oneBtnText keeps the layout's default label.
        if (!TextUtils.isEmpty(oneBtnText)) {
            mOneBtnTv.setText(oneBtnText);
        }
    }


    /**
     * 两个按钮，带前置说明文字
     */
    private void init(Context context, String title, String preMsg, String leftBtnText, String rightBtnText,
                      boolean cancelable, RemindDialogCallBack callBack) {
        // Prefix-message setup: the body text is always hidden, and the two-button and remind rows
        // keep whatever visibility the layout gives them.
        mContext = context;
        mFunctionCallBack = callBack;
        Window window = getWindow();
        View view = View.inflate(mContext, com.meltevia.common_library.R.layout.common_remind_dialog, null);
        setContentView(view);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度为屏幕宽度

        p.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(p);
        ButterKnife.bind(this, view);

        //关闭按钮是否显示
        if (cancelable) {
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.GONE);
        }
        //隐藏通知内容
        mContentTypeMsgTv.setVisibility(View.GONE);

        //标题内容
        if (!TextUtils.isEmpty(title)) {
            mContentTypTitle.setText(title);
        }
        //前置说明文字
        if (!TextUtils.isEmpty(preMsg)) {
            // With an empty preMsg this view is left untouched, so it shows or hides as the layout
            // declares.
            mPurchaseMsgPreTv.setVisibility(View.VISIBLE);
            mPurchaseMsgPreTv.setText(preMsg);
        }
        if (!TextUtils.isEmpty(leftBtnText)) {
            mContentTypLeftBtn.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            mContentTypRightBtn.setText(rightBtnText);
        }

    }

    /**
     * 两个按钮，可带提示勾选项，不可取消
     */
    private void init(Context context, String title, String content, String leftBtnText, String rightBtnText,
                      String remindText, boolean cancelable, RemindDialogCallBack callBack) {
        // Checkbox setup: this is the only init that calls setCancelable(false); here too,
        // cancelable only decides whether the close icon shows.
        mContext = context;
        mFunctionCallBack = callBack;
        Window window = getWindow();
        View view = View.inflate(mContext, com.meltevia.common_library.R.layout.common_remind_dialog, null);
        setContentView(view);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度为屏幕宽度

        p.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(p);
        // Blocks back press and outside touch. With cancelable false the close icon is also
        // hidden, so the dialog stays open until a visible button dismisses it.
        setCancelable(false);//点击其他区域不Dismiss
        ButterKnife.bind(this, view);

        //关闭按钮是否显示
        if (cancelable) {
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.GONE);
        }
        //通知内容为空则隐藏
        if (!TextUtils.isEmpty(content)) {
            mContentTypeMsgTv.setVisibility(View.VISIBLE);
            mContentTypeMsgTv.setText(content);
        } else {
            mContentTypeMsgTv.setVisibility(View.GONE);
        }

        //标题内容
        if (!TextUtils.isEmpty(title)) {
            mContentTypTitle.setText(title);
        }

        //左右按钮文字
        if (!TextUtils.isEmpty(leftBtnText)) {
            mContentTypLeftBtn.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            mContentTypRightBtn.setText(rightBtnText);
        }

        //设置提示内容为空则隐藏提示框布局
        if (!TextUtils.isEmpty(remindText)) {
            // A non-empty remindText shows the checkbox row. With remindText "" the row is hidden,
            // and the callbacks still receive whatever state the hidden checkbox holds.
            mRemindLl.setVisibility(View.VISIBLE);
            mRemindTv.setText(remindText);
        } else {
            mRemindLl.setVisibility(View.GONE);
        }
    }

    /**
     * 更新提示框内容
     */
    public void updateContent(String content, String str, int color) {
        // Replaces the body text. str is passed with color to setHighProperty only when it is
        // non-empty, so an empty str just sets plain content.
        mContentTypeMsgTv.setText(content);
        if (!TextUtils.isEmpty(str)) {
            mContentTypeMsgTv.setHighProperty(str, color);
        }
    }

    /**
     * 更新提示框内容
     */
    public void updateContent(String content) {
        // Sets the text only and does not change visibility, so body text hidden by the
        // prefix-message init stays hidden.
        mContentTypeMsgTv.setText(content);
    }

    /**
     * 更新提示框内容，高亮文字和数字
     */
    public void updateContent(String content, String str, int color, int str2, int color2) {
        // str2 is turned into text by concatenation, so 25 becomes "25". Both setHighProperty
        // calls sit under the str check, so an empty str skips the number too.
        mContentTypeMsgTv.setText(content);
        if (!TextUtils.isEmpty(str)) {
            mContentTypeMsgTv.setHighProperty(str, color);
            mContentTypeMsgTv.setHighProperty(str2 + "", color2);
        }
    }

    /**
     * 更新提示框内容（更新购买材料弹窗）
     *
     * @param content 将购买的材料内容
     * @param str     将购买的材料名
     * @param color1  材料名的颜色
     * @param str2    将购买材料的数量
     * @param color2  材料的数量的颜色
     * @param content2  还可以购买的材料内容
     * @param str3      还可以购买的材料名
     * @param color3    还可以购买的材料名颜色
     */
    public void updateMaterialContent(String content, String str, int color1, int str2, int color2, String content2,
                                      String str3, int color3, String btnText) {
        //将要购买的材料内容不为空则隐藏一个按钮，显示两个按钮
        if (!TextUtils.isEmpty(str)) {
            // The value of str alone picks the layout: non-empty shows the two-button row and the
            // purchase line, empty shows the single button; content itself is never checked. The
            // unpurchased line is decided separately by str3. For example, str "wood", str2 3 and
            // an empty str3 give two buttons, a purchase line with "wood" and "3" in their colors,
            // and no unpurchased line.
            mTwoBtnLl.setVisibility(View.VISIBLE);
            mOneBtnTv.setVisibility(View.GONE);
            mPurchaseMsgTv.setVisibility(View.VISIBLE);
            mPurchaseMsgTv.setText(content);
            mPurchaseMsgTv.setHighProperty(str, color1);
            mPurchaseMsgTv.setHighProperty(str2 + "", color2);
        } else {
            mPurchaseMsgTv.setVisibility(View.GONE);
            mTwoBtnLl.setVisibility(View.GONE);
            mOneBtnTv.setVisibility(View.VISIBLE);
            // btnText applies only in this branch, and an empty value keeps the current
            // single-button label.
            if (!TextUtils.isEmpty(btnText)) mOneBtnTv.setText(btnText);
        }
        if (!TextUtils.isEmpty(str3)) {
            mUnPurchaseMsgTv.setVisibility(View.VISIBLE);
            mUnPurchaseMsgTv.setText(content2);
            mUnPurchaseMsgTv.setHighProperty(str3, color3);
        } else {
            mUnPurchaseMsgTv.setVisibility(View.GONE);
        }
    }

    /**
     * 点击左按钮，关闭弹窗并回调
     */
    @OnClick(R.id.common_remind_dialog_left_btn_tv)
    public void clickLeftBtn() {
        // Dismisses before calling back, and uses mFunctionCallBack without a null check, so it
        // needs a dialog built by a constructor that received a non-null callback.
        dismiss();
        mFunctionCallBack.onClickLeftBtn(mRemindCB.isChecked());
    }

    /**
     * 点击右按钮，关闭弹窗并回调
     */
    @OnClick(R.id.common_remind_dialog_right_btn_tv)
    public void clickRightBtn() {
        // Follows the same order as clickLeftBtn: dismiss, then report the checkbox state.
        dismiss();
        mFunctionCallBack.onClickRightBtn(mRemindCB.isChecked());
    }

    /**
     * 点击关闭按钮，直接关闭dialog
     */
    @OnClick(R.id.common_remind_dialog_close_iv)
    public void clickCloseBtn() {
        // Dismisses without any callback, so the caller learns nothing of this close through
        // RemindDialogCallBack.
        dismiss();
    }

    /**
     * 点击单按钮，直接关闭dialog
     */
    @OnClick(R.id.common_remind_dialog_one_btn_tv)
    public void clickOneBtn() {
        // Like the close icon, this dismisses without notifying any callback.
        dismiss();
    }

    /**
     * isCheck carries mRemindCB.isChecked() as it was at the moment of the click.
     */
    public interface RemindDialogCallBack {
        void onClickLeftBtn(boolean isCheck);

        void onClickRightBtn(boolean isCheck);
    }
}
