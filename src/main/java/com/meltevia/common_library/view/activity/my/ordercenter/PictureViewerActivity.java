/*
 * Shows a full-screen set of images passed in the launching Intent, opening on a chosen page.
 * initData copies the Intent extras into mImgList, then initAdapter builds a pager whose pages
 * each load one image address with Glide into a zoomable PhotoView. Tapping any image or pressing
 * back closes the screen and posts an event tagged "back_from_picture_viewer_tag" that carries the
 * viewer type taken from the Intent. The page indicator is shown only when there are at least two
 * images.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseActivity;
import com.meltevia.common_library.widget.NoSlidingViewPager;
import com.meltevia.common_library.widget.UIndicator;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 图片查看器
 */

@Route(path = "/moduleplay/picture_viewer")
public class PictureViewerActivity extends VoiceBbBaseActivity {

    @BindView(R.id.picture_view_pager)
    NoSlidingViewPager mViewPager;
    @BindView(R.id.picture_view_indicator)
    UIndicator mUIndicator;

    /**
     * Read from the Intent and used only to fill the finish event, so listeners can tell which
     * viewer returned.
     */
    private int mViewerType;
    /**
     * Page to open on; defaults to 0 when the extra is absent.
     */
    private int mSelectedPosition;
    /**
     * Starts empty and is only appended to, so the pager count is zero until initData fills it.
     */
    private ArrayList<String> mImgList = new ArrayList<>();

    @Override
    protected void beforeViews() {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        if (getIntent()!=null){
            Intent intent = getIntent();
            mSelectedPosition = intent.getIntExtra("key_photo_selected_position",0);
            // Images from the list extra come first and the single address extra is appended last,
            // so a list ["a","b"] plus address "c" gives ["a","b","c"], with "c" on page 2.
            ArrayList<String> imgList = intent.getStringArrayListExtra("key_photo_icon_list");
            if (imgList != null && imgList.size() > 0) {
                mImgList.addAll(imgList);
            }
            String iconUrl = intent.getStringExtra("key_photo_icon_url");
            // A null or empty address is skipped and adds no blank page.
            if (!TextUtils.isEmpty(iconUrl)) {
                mImgList.add(iconUrl);
            }
            mViewerType = intent.getIntExtra("key_photo_viewer_type", 0);
            // The adapter is built only inside this branch, so without an Intent the pager never
            // gets one.
            initAdapter();
        }
    }

    @Override
    public void addListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_viewer;
    }

    private void initAdapter() {
        mViewPager.setScrollable(true);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgList != null ? mImgList.size() : 0;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page root itself is returned as the page key, which is what isViewFromObject
                // compares against and destroyItem removes.
                View view = LayoutInflater.from(mContext).inflate(R.layout.picture_viewer_item, null);
                PhotoView photoView = view.findViewById(R.id.picture_viewer_item_pv);
                String imageUrl = mImgList.get(position);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doClick();
                    }
                });

                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk,
                // so swiping back to a page does not fetch it again.
                Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Runs after setAdapter so the pager has pages to select.
        mViewPager.setCurrentItem(mSelectedPosition);
        // With one image, or none, there is nothing to page between, so the indicator is hidden
        // instead of attached.
        if (mImgList.size() > 1) {
            mUIndicator.setVisibility(View.VISIBLE);
            mUIndicator.attachToViewPager(mViewPager);
        }else {
            mUIndicator.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Matching only ACTION_DOWN keeps one press from closing twice, and returning true
        // consumes the event so the default back handling does not also run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK //监控/拦截/屏蔽返回键
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            doClick();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Shared by the image tap and the back key, so both exits send the same event.
     */
    private void doClick() {
        finish();
        sendFinishEvent();
    }

    private void sendFinishEvent() {
        OrderConstants.EventBusOrderEntity eventBusOrderEntity = new OrderConstants.EventBusOrderEntity();
        eventBusOrderEntity.viewerType = mViewerType;
        // Only viewerType is set on the entity; subscribers must listen on this exact tag to
        // receive it.
        EventBus.getDefault().post(eventBusOrderEntity, "back_from_picture_viewer_tag");
    }


}
