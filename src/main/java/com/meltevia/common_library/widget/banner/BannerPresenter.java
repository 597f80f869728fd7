/*
 * Builds the banner list from an OmsCommonConfig and drives the view. Each content file with a
 * non-empty resource URL becomes a BannerItem, gets its click binding through the view, and asks
 * the view to refresh when its image finishes loading. The interval string sets the carousel
 * period, and an empty result falls back to a bundled default image. update wraps the rebuild so
 * that a failure leaves the view as it was.
 */
package com.meltevia.common_library.widget.banner;

import android.text.TextUtils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.BitmapUtils;
import com.meltevia.common_library.util.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPresenter implements BannerContract.Presenter {

    // 默认轮播时间
    private static final int DEFAULT_MOVE_PERIOD = 3000;


    // View
    private BannerContract.View mView;
    // BannerItem
    private List<BannerView.BannerItem> mBannerItemList;

    // 当前位置
    private int mPosition = 0;

    private String mBannerType;

    public BannerPresenter(BannerContract.View view, String bannerType) {
        this.mView = view;
        mBannerType = bannerType;
    }


    @Override
    public void update(OmsCommonConfig content) {
        // Exceptions from the rebuild, such as a non-numeric interval, are swallowed. Parsing
        // happens before setPeriod and setData, so the view keeps its previous state in that case.
        try {
            updateBannerItems(content);
        } catch (Exception e) {
        }
    }


    @Override
    public void dataEmbedding(int page) {

    }


    /**
     * 获取banner参数
     */
    public void updateBannerItems(OmsCommonConfig content) {
        // A fresh list and counter are created on every call, so repeated updates replace the
        // banners rather than append to them.
        mBannerItemList = new ArrayList<BannerView.BannerItem>();
        mPosition = 0;
        int period = DEFAULT_MOVE_PERIOD;

        if (content != null) {
            //获得图片url列表
            for (OmsCommonConfig.ContentFile file : content.getContentFileList()) {
                // The counter is incremented before the file is checked, so the index counts every
                // file, including skipped ones. URLs a, empty, c give two items indexed 1 and 3.
                mPosition++;
                BannerView.BannerItem bannerItem = loadImageFromUrl(file);
                if(bannerItem!=null){
                    mBannerItemList.add(bannerItem);
                }
            }

            //适配timeInterval参数
            String timeInterval = content.getTimeInterval();
            if (!TextUtils.isEmpty(timeInterval)) {
                int sInterval = Integer.parseInt(timeInterval);
                // Converts seconds to milliseconds, so "5" gives 5000. With no interval, the 3000
                // ms default is sent instead.
                period = sInterval * 1000;
            }

            mView.setPeriod(period);

        }

        if (mBannerItemList.isEmpty()) {
            setDefault();
        }

        // 刷新
        if (mBannerItemList.isEmpty()) {
            mView.hide();
        } else {
            mView.setData(mBannerItemList);
        }
    }

    private void setDefault() {

        Integer imageResId = R.drawable.tan_banner_default_shouye;

        if (imageResId != null) {
            mBannerItemList.add(new BannerView.BannerItem(BitmapUtils.loadBitmap(ContextUtils.getContext(), imageResId.intValue(), AbScreenUtils.getScreenWidth(ContextUtils.getContext()))));
        }

    }

    /**
     * 根据图片链接生成广告项，并绑定点击参数
     */
    private BannerView.BannerItem loadImageFromUrl(OmsCommonConfig.ContentFile file) {
        String imageUrl = file.getResUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            int imageResId = R.drawable.tan_banner_default_shouye;
            BannerView.BannerItem bannerItem = new BannerView.BannerItem(imageUrl, AbScreenUtils.getScreenWidth(ContextUtils.getContext()), imageResId, imageResId, new BannerView.BannerItem.OnImageLoadFinishListener() {
                @Override
                public void onImageLoadFinish() {
                    mView.notifyBitmapLoadFinish();
                }
            });
            bannerItem.setTag(file.getResName());

            String jumpTarget = file.getJumpTarget();
            // The click binding happens here, before the item is added to the list. platId is
            // fixed at "0" and the type is this presenter's banner type.
            mView.setBannerListener(file.getIsNeedLogin(), "0", bannerItem, file.getJumpModel(), jumpTarget, mPosition, file.getResName(), mBannerType);

            return bannerItem;
        } else {
            return null;
        }
    }
}
