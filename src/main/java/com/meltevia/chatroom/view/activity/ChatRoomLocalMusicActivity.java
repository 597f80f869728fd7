/*
 * Lets the user scan the device's music, tick tracks and add them to the room's play list. After
 * the views are set up it checks the storage permissions, asking for them only on Android M and
 * later, and a denial closes the screen with a toast. The scan runs through MusicPresenter, which
 * hands results to updateLocalList; that fills the list, clears any selection and disables the
 * confirm button. Item taps keep mSelectedList in step with the ticked rows and enable the button
 * while anything is ticked. afterSelect posts an event tagged "update_playlist_tag" on the default
 * EventBus and closes the screen.
 */
package com.meltevia.chatroom.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.model.MusicModel;
import com.meltevia.chatroom.presenter.MusicPresenter;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomLocalMusicItemAdapter;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

@Route(path = "/modulechatroom/local_music")
public class ChatRoomLocalMusicActivity extends VoiceBbBaseActivity<MusicPresenter, MusicModel> implements MusicContract.MusicView {

    @BindView(R.id.chatroom_localmusic_list_lv)
    ListView mLocalMusicListLv;
    @BindView(R.id.chatroom_localmusic_scan_tv)
    TextView mLocalMusicScanTv;
    @BindView(R.id.chatroom_localmusic_none_tv)
    TextView mLocalMusicNoneTv;
    @BindView(R.id.chatroom_localmusic_confirm_btn)
    Button mLocalMusicConfirmAddBtn;

    private ChatRoomLocalMusicItemAdapter mLocalMusicItemAdapter;
    /**
     * Request code matched in onRequestPermissionsResult to tell this storage request apart from
     * others.
     */
    private final int REQUEST_PERMISSION_EXTERNAL_STORAGE = 0x01;
    private final String[] mPermissionStorage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Tracks ticked since the last scan, in the order they were ticked; it is cleared on every
     * list refresh.
     */
    private List<MusicInfoEntity> mSelectedList = new ArrayList<>();

    @Override
    protected void beforeViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        //本地音乐扫描
        requestPermission();
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Before Android M permissions are granted at install, so the scan starts at once, without
        // the loading dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mPresenter.getLocalMusicList();
        } else {
            boolean needRequest = false;
            List<String> permissionList = new ArrayList<>();
            for (String permission : mPermissionStorage) {
                // Only permissions not yet granted are collected, so the prompt asks just for
                // those.
                if (ContextCompat.checkSelfPermission(mContext,
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                    needRequest = true;
                }
            }
            MusicLogUtils.i("needRequest: " + needRequest);
            if (!needRequest) {
                // The loading dialog is shown only on this path; updateLocalList dismisses it when
                // results arrive.
                showLoadingDialog();
                mPresenter.getLocalMusicList();
            } else {
                int length = permissionList.size();
                if (length > 0) {
                    // requestPermissions takes an array, so the list is copied into one of the
                    // same size.
                    String[] permissions = new String[length];

                    for (int i = 0; i < length; i++) {
                        permissions[i] = permissionList.get(i);
                    }
                    ActivityCompat.requestPermissions(this, permissions,
                            REQUEST_PERMISSION_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * 检测权限
     */
    private boolean checkPermissionGrantResults(int[] grantResults) {
        // An empty grantResults array, as delivered by a cancelled request, counts as denied.
        boolean checkGrantPermission = grantResults.length > 0;
        // Any single denied permission makes the whole result false.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                checkGrantPermission = false;
                break;
            }
        }
        return checkGrantPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean permissionResult = checkPermissionGrantResults(grantResults);
        if (requestCode == REQUEST_PERMISSION_EXTERNAL_STORAGE) {
            // Granted: the scan starts directly, with no loading dialog on this path.
            if (permissionResult) {
                mPresenter.getLocalMusicList();
            } else {
                // Denied: the screen cannot list music, so it shows a hint and closes.
                RngToastUtil.toastShow(mContext, R.string.chatroom_no_permission_hint_str, 0, 0, 0);
                finish();
            }
        }
    }

    @Override
    public void initData() {
        mLocalMusicItemAdapter = new ChatRoomLocalMusicItemAdapter(this);
        mLocalMusicListLv.setAdapter(mLocalMusicItemAdapter);
    }

    @Override
    public void addListeners() {
        mLocalMusicListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is the adapter's ViewHolder, which carries both the check box and
                // the entity it shows.
                ChatRoomLocalMusicItemAdapter.ViewHolder viewHolder = (ChatRoomLocalMusicItemAdapter.ViewHolder) view.getTag();
                boolean isCheck = !viewHolder.musicChoiceCb.isChecked();
                viewHolder.musicChoiceCb.setChecked(isCheck);
                // The entity's flag is set as well as the check box so the tick follows the data,
                // not only the view.
                viewHolder.musicInfoEntity.isSelected = isCheck;
                if (isCheck) {
                    // A tick stamps the entity with the device's time since boot; untick removes
                    // it from the selection.
                    viewHolder.musicInfoEntity.createTime = SystemClock.elapsedRealtime();
                    mSelectedList.add(viewHolder.musicInfoEntity);
                } else {
                    mSelectedList.remove(viewHolder.musicInfoEntity);
                }
                // The confirm button is enabled while at least one track is ticked.
                setBtn((mSelectedList.size() > 0) ? true : false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_local_music;
    }

    /**
     * 退出本地音乐列表
     */
    @OnClick(2131493348)
    public void back(){
        // Clearing the adapter also makes a later updateLocalList skip filling the list, since it
        // checks for a null adapter.
        mLocalMusicItemAdapter = null;
        finish();
    }

    /**
     * 刷新扫描
     */
    @OnClick(2131493356)
    public void rightDeal(){
        // Rescans without showing the loading dialog; the results reset the selection through
        // updateLocalList.
        mPresenter.getLocalMusicList();
    }

    /**
     * 确认添加曲单
     */
    @OnClick(2131493349)
    public void confirmAdd(){
        // An empty selection does nothing, which matches the disabled button.
        if(mSelectedList.size() > 0){
            mPresenter.doSelectedMusicList(mSelectedList);
        }
    }

    @Override
    public void updateLocalList(Object list) {
        dismissLoadingDialog();
        // The presenter delivers an untyped Object; it is cast to a list of MusicInfoEntity here.
        List<MusicInfoEntity> musicInfoEntityList = (List<MusicInfoEntity>) list;
        // A null or empty result shows the "none" text in place of the list.
        if (musicInfoEntityList == null || musicInfoEntityList.size() == 0) {
            mLocalMusicNoneTv.setVisibility(View.VISIBLE);
            mLocalMusicListLv.setVisibility(View.GONE);
        } else {
            // With no adapter the result is dropped and visibility is left unchanged.
            if (mLocalMusicItemAdapter != null) {
                mLocalMusicListLv.setVisibility(View.VISIBLE);
                mLocalMusicNoneTv.setVisibility(View.GONE);
                mLocalMusicItemAdapter.setDataList(musicInfoEntityList);
            }
        }
        // Every result, empty or not, clears the selection and disables the button, since the old
        // selection may refer to rows no longer shown.
        mSelectedList.clear();
        setBtn(false);
    }

    private void setBtn(boolean isEnable) {
        // Enabled and disabled states differ in background, bold text and whether taps reach
        // confirmAdd.
        if (isEnable) {
            mLocalMusicConfirmAddBtn.setBackgroundResource(R.drawable.shape_bg_ffdc21_nineteen_corner);
            mLocalMusicConfirmAddBtn.setEnabled(true);
            mLocalMusicConfirmAddBtn.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            mLocalMusicConfirmAddBtn.setBackgroundResource(R.drawable.shape_bg_f6f6f6_seventeen_corner);
            mLocalMusicConfirmAddBtn.setEnabled(false);
            mLocalMusicConfirmAddBtn.setTypeface(Typeface.DEFAULT);
        }

    }

    @Override
    public void afterSelect() {
        MusicLogUtils.i("EventBus.post-----");
        // Other screens listening for this tag refresh their play list; the selection screen then
        // closes.
        EventBus.getDefault().post(new Constants.EventBusTag(), "update_playlist_tag");
        finish();
    }

}
