/*
 * Announces a user level upgrade in a non-cancellable, full-width, vertically centred dialog built
 * from level_upgrade_dialog. init fills the title and the level name from levelName and the level
 * badge from levelNumber, skipping each one when its value is empty or not positive. The
 * look-my-level view opens a web page through ARouterEx and then dismisses the dialog. The close
 * view only dismisses it.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.util.RngConstants;

public class UserLevelUpgradeDialog extends Dialog{

    private Context mContext;

    @BindView(R2.id.level_upgrade_dialog_upgrade_title_tv)
    TextView upgradeTitleTv;
    @BindView(R2.id.level_upgrade_dialog_level_name_tv)
    TextView levelNameTv;
    @BindView(R2.id.level_upgrade_daiglog_level_number_tv)
    TextView levelNumberTv;

    public UserLevelUpgradeDialog(@NonNull Context context, String levelName, int levelNumber) {
        super(context);
        init(context, levelName, levelNumber);
    }

    /**
     * Same setup as the other constructor, but the dialog window uses the given theme.
     */
    public UserLevelUpgradeDialog(@NonNull Context context, int themeResId, String levelName, int levelNumber) {
        super(context, themeResId);
        init(context, levelName, levelNumber);
    }

    @OnClick(R2.id.level_upgrade_daiglog_look_my_level_tv)
    public void toMyLevel(){
        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, RngConstants.H5UrlConstans.MINE_GRADE_URL);
        dismiss();
    }

    @OnClick(R2.id.level_upgrade_dialog_close_iv)
    public void closeDialog(){
        this.dismiss();
    }

    private void init(Context context, String levelName, int levelNumber) {
        mContext = context;

        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.level_upgrade_dialog, null);
        setContentView(view);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        // The back key cannot close the dialog, so the close view and the look-my-level view are
        // the only ways out.
        setCancelable(false);

        ButterKnife.bind(this, view);

        if(!TextUtils.isEmpty(levelName)){
            // Example: a levelName of "Gold" puts the prefix followed by Gold in the title and
            // Gold in the name field. A null or empty levelName leaves both layout texts
            // untouched.
            upgradeTitleTv.setText("您的用户等级升级为" + levelName);
            levelNameTv.setText(levelName);
        }
        // Zero or negative numbers keep the layout's default badge; 5 becomes "LV.5".
        if(levelNumber > 0){
            levelNumberTv.setText("LV." + levelNumber);
        }
    }
}
