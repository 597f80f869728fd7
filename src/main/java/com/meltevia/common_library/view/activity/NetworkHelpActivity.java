/*
 * Shows a static network-help screen with two ButterKnife click targets: one closes the screen and
 * the other opens the system wireless settings. No data is loaded, and the setup hooks are empty.
 */
package com.meltevia.common_library.view.activity;

import android.content.Intent;
import android.provider.Settings;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseActivity;

@Route(path = "/user/network_help")
public class NetworkHelpActivity extends VoiceBbBaseActivity {
	@Override
	public int getLayoutId() {
		return R.layout.network_help;
	}
	

	@Override
	public void addListeners() {
	}
	@Override
	protected void beforeViews() {
	}

	@Override
	public void initData() {
	}

	@OnClick({ R2.id.network_help_back_iv })
	public void back() {
		finish();
	}
	@OnClick({ R2.id.network_help_setting_ll })
	public void settingClick() {
		// Opens the system wireless settings as a separate activity, leaving this screen
		// underneath it.
		Intent intent =new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		startActivity(intent);
	}

}
