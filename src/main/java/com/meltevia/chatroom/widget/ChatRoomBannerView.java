/*
 * Shows the room's ad images in a rotating Banner. showAdvBanner posts the room id, and on success
 * doGetList parses a JSON array into entities. Each non-null entity adds its image URL and itself
 * to two lists in the same order, so a clicked position maps back to its entity. The Banner loads
 * its images through GlideImageLoader, and the view hides itself when no entries are left.
 * releaseAdvBanner and restart stop or resume the carousel without fetching again.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.ChatRoomBannerEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ArouterGate;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.widget.UIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, OnBannerListener {

    private Context mContext;
    /**
     * Used both as the placeholder while loading and as the image when loading fails.
     */
    private final int mDefaultBgId = R.drawable.chatroom_gift_item_default_bg;
    @BindView(R.id.chatroom_bannerview_indicator)
    UIndicator mUIndicator;
    @BindView(R.id.chatroom_bannerview_banner)
    Banner mBanner;
    /**
     * Index i matches image i in the Banner; it is set only by doGetList.
     */
    private List<ChatRoomBannerEntity> mBannerList;



    public ChatRoomBannerView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getLayoutId() {
        return R.layout.chatroom_banner_view;
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void showAdvBanner(String roomId) {
        JSONObject jsonObject = new JSONObject();
        // The request body is the JSON object {"roomId": roomId}.
        jsonObject.put("roomId", roomId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.GET_PASTER_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                MusicLogUtils.i("onSuccess  -----   " + result.data);
                doGetList(result.data);
            }

            @Override
            public void onFailed(ResponseResult result) {
                MusicLogUtils.i("onFailed  -----   ");
            }
        });
    }

    private void doGetList(String data) {
        // An empty or null result hides the view.
        List<ChatRoomBannerEntity> chatRoomGiftEntities = JSONArray.parseArray(data, ChatRoomBannerEntity.class);
        if (chatRoomGiftEntities != null && chatRoomGiftEntities.size() > 0) {
            int len = chatRoomGiftEntities.size();
            List<String> imageList = new ArrayList<>();
            mBannerList = new ArrayList<>();
            // Null entries are skipped in both lists, so they stay aligned. For [A, null, B], the
            // images are [A, B], and a click at position 1 opens B.
            for (int i = 0; i < len; ++i) {
                ChatRoomBannerEntity imageView = chatRoomGiftEntities.get(i);
                if (imageView != null) {
                    imageList.add(imageView.getPasterUrl());
                    mBannerList.add(imageView);
                }
            }
            if (mBannerList.size() > 0) {
                setVisibility(VISIBLE);
                // 广告添加
                mBanner.setImageLoader(new ChatRoomBannerView.GlideImageLoader());
                mBanner.setImages(imageList);
                mBanner.setBannerStyle(1);
                mBanner.setOnBannerListener(this);
                mBanner.setOnPageChangeListener(this);
                // Each slide stays for 3000 ms.
                mBanner.setDelayTime(3000);
                mBanner.start();
            } else
                setVisibility(GONE);
        } else {
            setVisibility(GONE);
        }
    }





    /*----------------------------- ViewPager Change Listener ---------------------------------------*/

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /*----------------------------- ViewPager Change Listener ---------------------------------------*/

    /*----------------------------- OnBannerListener ---------------------------------------*/
    @Override
    public void OnBannerClick(int position) {
        // Relies on doGetList having filled mBannerList and on positions matching the image list
        // order.
        ChatRoomBannerEntity giftEntity = mBannerList.get(position);
        ArouterGate.GateProcess(mContext, giftEntity.getParameter());       // 跳转
    }

    /**
     * Stops the carousel and hides it; the image list stays in place for restart.
     */
    public void releaseAdvBanner() {

        mBanner.releaseBanner();
        setVisibility(GONE);
    }
    /*----------------------------- OnBannerListener ---------------------------------------*/


    // 恢复bannner的数据
    public void restart() {
        // Shows the view and starts again with the images that were set last.
        setVisibility(VISIBLE);
        mBanner.start();
    }



    /*----------------------------- banner GlideImageLoader ---------------------------------------*/
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // If the activity is gone, the whole banner is released instead of loading into a dead
            // screen.
            if(Utils.isActivityDestroyed(context)) {            // 当前Activity已销毁时释放banner

                releaseAdvBanner();
                return;
            }
            // The loaded drawable is placed on the ImageView, or the default image if loading
            // fails.
            MusicUtils.loadRectFitCenterBitmap(context, path.toString(), mDefaultBgId, 61, 56, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imageView.setImageResource(mDefaultBgId);
                }
            });

        }
    }
    /*----------------------------- banner GlideImageLoader ---------------------------------------*/
}
