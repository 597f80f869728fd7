/*
 * Shows a list of backpack gift entries in a RecyclerView: each row gets the gift name with its
 * amount capped at "999+", a validity text, an optional love-value badge and an icon that is only
 * fetched while the list is not scrolling. Selection lives in each entity's isSelected flag plus
 * the lastKnapsackEntity and lastViewHolder fields, and every route that selects a row ends in
 * sendInfo, which posts the entity and its position on EventBus under "update_giftother_tag".
 * Partial updates carry a Bundle with "updateData" and "updateType" (1 acts as a click, 2 clears
 * the selection, anything else redraws the amount). Helpers play a gift's SVGA animation from a
 * local cache folder and download the file first when it is absent.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.KnapsackEntity;
import com.meltevia.chatroom.contract.GiftContract;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.SvgaUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.musicutil.download.DownloadCallback;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatRoomKnapsackGiftItemAdapter extends RecyclerView.Adapter<ChatRoomKnapsackGiftItemAdapter.ViewHolder> {

    /**
     * Only the value 1 makes onBindViewHolder show the love-value badge; the default 0 and any
     * other value hide it.
     */
    private int mLoveDepthOpen; // 是否开启亲密度任务 0关闭 1开启

    /**
     * Animation files are cached here under the MD5 of their URL, joined to this path by plain
     * string concatenation in startGif.
     */
    private final String saveDirPath = Constants.GIFT_GIF_PATH;// 保存地址
    private final String fileType = "";// 文件类型
    /**
     * Created on the thread that constructs the adapter; download success is posted through it so
     * playSvga touches the views on that thread.
     */
    private final Handler mHandler = new Handler();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Supplies the scrolling state and the first and last visible positions that decide when and
     * where icons are applied.
     */
    private GiftContract.GiftCallBack mGiftCallBack; // 控制刷新

    private List<KnapsackEntity> mList;
    private RecyclerView mRecyclerView;

    /**
     * Set whenever a selected row is bound or a row is clicked; refreshGiftCount subtracts from
     * its amount, and a type-2 payload resets it to null.
     */
    private KnapsackEntity lastKnapsackEntity; // 上一次被选中的其他礼物项

    private int mFocusItemBgResId; // 选中后的item背景
    private int mDefaultResId; // 加载网络图片失败时默认图片
    private int mDefaultTagResId;
    private String mPermanentStr; // 永久显示

    /**
     * Love value shown on a row is goldMoney times this rate, e.g. goldMoney 5 at the default rate
     * 10 shows "50".
     */
    private int mGoldToLove = 10; // 1金元宝 mGoldToLove单位亲密度

    /**
     * Points at a holder, not a position, so after recycling it may already display a different
     * entity; doClickEvent compares knapsack ids to detect that.
     */
    private ViewHolder lastViewHolder; // 上一次点击的Holder
    private ViewHolder currentViewHolder;

    public ChatRoomKnapsackGiftItemAdapter(Context context, List<KnapsackEntity> data,
                                           RecyclerView recyclerView, GiftContract.GiftCallBack callBack) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = data;
        mRecyclerView = recyclerView;
        mGiftCallBack = callBack;

        mFocusItemBgResId = R.drawable.shape_bg_ffdc21_alpha_five_line_corner;
        mDefaultResId = R.drawable.chatroom_gift_item_default_bg;
        mDefaultTagResId = R.drawable.shape_bg_ffdc21_ten_corner;

        mPermanentStr = context.getString(R.string.chatroom_knapsack_gift_permanent_str); // 永久显示

        // A missing, empty or non-numeric config value throws, and any exception falls back to the
        // rate 10.
        try {
            mGoldToLove = Integer.parseInt(SystemConfigManager.getGoldToLovevalue());
        } catch (Exception e) {
            // 默认1金元宝换10亲密度值
            mGoldToLove = 10;
        }
    }

    /**
     * 是否开启亲密度任务
     *
     * @param openState (0 关闭 1 开启)
     */
    public void setLoveDepthOpen(int openState) {
        this.mLoveDepthOpen = openState;
    }

    /**
     * Rebinds every row through the full onBindViewHolder, so selection backgrounds, amounts and
     * badges are all redrawn from the entities.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }
    /**
     * 刷新其他礼物数量
     *
     * @param sendCount 赠送数量
     *
     */
    public void refreshGiftCount(int sendCount) {
        if (lastKnapsackEntity != null && lastKnapsackEntity.getGift() != null) {
            int count = lastKnapsackEntity.getAmount();
            lastKnapsackEntity.setAmount(count - sendCount);
            notifyDataSetChanged();
        }
    }

    /**
     * 进入房间 默认选中第一个礼物
     * @param first 第一个礼物position
     */
    public void selectFirstItem(int first) {
        if (mList != null && mList.size() > 0) {
            KnapsackEntity entity = mList.get(first); // 第一个礼物实体
            entity.isSelected = true; // 选中第一个

            Bundle bundle = new Bundle();
            bundle.putSerializable("updateData", entity); // 传递第一个对象
            bundle.putInt("updateType", 1); // 更新类型为 1 模拟点击
            notifyItemChanged(first, bundle);

            if (mRecyclerView.findViewHolderForAdapterPosition(first) == null) {
                sendInfo(entity, first); // 同步给其他礼物列表
            }
        }
    }

    /**
     * 初次加载第一个礼物 默认聚焦第一个礼物
     */
    public void initFirstFocus() {
        if (mList != null && mList.size() > 0) {
            KnapsackEntity entity = mList.get(0);
            entity.isSelected = true;

            sendInfo(entity, 0);
        }
    }

    /**
     * 清除当前选中的礼物
     */
    public void clearCurrentFocus() {
        // Does nothing when no entity is tracked or the tracked one is no longer in the list; in
        // that case lastKnapsackEntity and lastViewHolder keep their values.
        if (lastKnapsackEntity != null) {
            int position = mList.indexOf(lastKnapsackEntity);
            if (position > -1) {
                lastKnapsackEntity.isSelected = false;

                Bundle bundle = new Bundle();
                bundle.putSerializable("updateData", lastKnapsackEntity); // 传递最后选中的那个对象
                bundle.putInt("updateType", 2); // 更新类型为 2 unClick
                // The type-2 payload makes the partial bind clear the background and reset both
                // tracking fields.
                notifyItemChanged(position, bundle);
            }
        }
    }

    /**
     * Only clears the flag; the background changes when that entity's row is rebound, since
     * changeItemBg follows isSelected in onBindViewHolder.
     */
    private void removeLastFocus(KnapsackEntity entity) {
        int index = mList.indexOf(entity);
        if (index != -1) {
            entity.isSelected = false; // 不可选中
        }
    }

    /**
     * Color 0 is fully transparent, so an unfocused row shows whatever lies behind it instead of
     * the focus shape.
     */
    private void changeItemBg(View view, boolean isFocus) {
        if (isFocus) {
            view.setBackgroundResource(mFocusItemBgResId);
        } else {
            view.setBackgroundColor(0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_knapsack_list_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Full bind; a null entry leaves the recycled row showing its previous contents.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final KnapsackEntity knapsackEntity = mList.get(position);
        if (knapsackEntity == null) {
            return;
        }
        // 控制选中状态
        holder.giftEntity = knapsackEntity;

        // timeType "1" means the gift never expires; any other value shows the end time as
        // formatted by MusicUtils.getTransferTime.
        if ("1".equals(knapsackEntity.getTimeType())) {// 永久
            holder.validityTv.setText(mPermanentStr);
        } else {
            holder.validityTv.setText(MusicUtils.getTransferTime(knapsackEntity.getEndTime()));
        }

        if (mLoveDepthOpen == 1
                && knapsackEntity.getGift() != null
                && knapsackEntity.getGift().isLoveValue()) { //开启亲密度
            holder.giftLoveLl.setVisibility(View.VISIBLE);
            holder.giftLovevalueTv.setText(String.valueOf(knapsackEntity.getGift().getGoldMoney() * mGoldToLove));
        } else {
            holder.giftLoveLl.setVisibility(View.INVISIBLE);
        }

        // When several entities are flagged selected, the last one bound becomes the tracked
        // selection.
        changeItemBg(holder.giftItemRl, knapsackEntity.isSelected);
        if (knapsackEntity.isSelected) { // 记录选中项
            currentViewHolder = holder;

            lastViewHolder = currentViewHolder;
            lastKnapsackEntity = knapsackEntity;
        }

        if (knapsackEntity.getGift() != null) {
            KnapsackEntity.GiftBean gift = knapsackEntity.getGift();
            // 设置属性
            holder.giftTitleTv.setText(gift.getGiftName() + "x" + transferAmount(knapsackEntity.getAmount()));
            // While scrolling only the placeholder is set; loadImagesAfterScroll loads the real
            // icons of the visible rows once scrolling stops.
            if (!mGiftCallBack.isScrolling()) { // 不是滚动状态才加载图标
                loadIconImg(holder, position);
            } else {
                holder.giftIconIv.setBackgroundResource(mDefaultResId);
            }
        }
    }

    /**
     * 数量转换  超过999显示999+
     * @param count 数量
     * @return 数量文本
     */
    private String transferAmount(int count) {
        // Caps the display at three digits, e.g. 999 gives "999" and 1000 gives "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * 点击事件处理
     *
     * @param view     点击项
     * @param position 点击位置
     */
    public void doClickEvent(View view, int position) {
        if (mRecyclerView.getChildViewHolder(view) != null) {
            ViewHolder entityViewHolder = (ViewHolder) mRecyclerView.getChildViewHolder(view);// 当前点击的ViewHolder

            MusicLogUtils.i(position + " ----doClickEvent------lastViewHolder " + lastViewHolder);

            if (lastViewHolder != null) { // 之前选中的位置下的礼物，重置状态
                // 控制选中状态
                String lastMxId = lastViewHolder.giftEntity.getKnapsackMxId();
                // If the remembered holder now shows a different entity than lastKnapsackEntity,
                // it was recycled, so only the old entity's flag is cleared and the row it now
                // displays is left alone.
                if (lastKnapsackEntity != null && !lastMxId.equals(lastKnapsackEntity.getKnapsackMxId())) {
                    removeLastFocus(lastKnapsackEntity);
                } else if (!lastMxId.equals(entityViewHolder.giftEntity.getKnapsackMxId())) {
                    lastViewHolder.giftEntity.isSelected = false; // 不可选中
                    changeItemBg(lastViewHolder.giftItemRl, false);
                }
            }

            // 同步当前点击礼物到其他界面
            currentViewHolder = entityViewHolder;
            sendInfo(currentViewHolder.giftEntity, position);

            lastKnapsackEntity = currentViewHolder.giftEntity; // 上一次选中实体
            lastViewHolder = entityViewHolder;
        }
    }

    /**
     * 同步给其他礼物列表
     *
     * @param giftEntity 当前被选中的礼物实体类
     */
    private void sendInfo(KnapsackEntity giftEntity, int position) {
        // Event code 102 carries the entity and its position; only subscribers registered for the
        // tag "update_giftother_tag" receive it.
        Constants.EventBusTag tag = new Constants.EventBusTag();
        tag.code = 102;
        tag.knapsackEntity = giftEntity;
        tag.knapsackPosition = position;
        EventBus.getDefault().post(tag, "update_giftother_tag");
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.chatroom_gift_list_item_rl)
        RelativeLayout giftItemRl;
        @BindView(R.id.chatroom_gift_list_item_icon_iv)
        ImageView giftIconIv;
        @BindView(R.id.chatroom_gift_list_item_title_tv)
        TextView giftTitleTv;
        @BindView(R.id.chatroom_knapsack_list_item_validity_tv)
        TextView validityTv;
        @BindView(R.id.chatroom_gift_list_item_svga_iv)
        SVGAImageView svgaImageView;

        @BindView(R.id.chatroom_gift_list_item_lovevalue_ll)
        LinearLayout giftLoveLl;
        @BindView(R.id.chatroom_gift_list_item_lovevalue_tv)
        TextView giftLovevalueTv;

        /**
         * Set on every full bind and replaced by the "updateData" entity of a partial bind, so
         * clicks act on whatever the row last received.
         */
        KnapsackEntity giftEntity;//背包礼物

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A time-limited gift ("0") whose end time MusicUtils.isInvalid reports as past only
            // shows the expiry toast and stays unselected.
            if ("0".equals(giftEntity.getTimeType()) && MusicUtils.isInvalid(giftEntity.getEndTime())) { // 处理过期情况
                RngToastUtil.toastShow(mContext, R.string.chatroom_gift_expired_hint_str, Toast.LENGTH_SHORT);
            } else {
                // Tapping the already selected row returns early, so the same gift is not posted
                // on EventBus again.
                if (giftEntity.isSelected) return; // 选中不再做任何处理

                giftEntity.isSelected = true; // 设置状态为 选中
                changeItemBg(v, true);
                // Passes the layout position, which may differ from the adapter position while
                // adapter changes are still pending.
                doClickEvent(v, getLayoutPosition());
            }
        }
    }

    // 停止svga播放
    private void stopGif(ViewHolder holder) {
        holder.svgaImageView.stopAnimation(true);
        holder.svgaImageView.setVisibility(View.INVISIBLE);
        holder.giftIconIv.setVisibility(View.VISIBLE);
    }

    // 播放礼物动画，本地不存在时先下载
    private void startGif(ViewHolder holder) {

        if (holder.giftEntity != null && holder.giftEntity.getGift() != null) {

            KnapsackEntity.GiftBean gift = holder.giftEntity.getGift();
            String encodeImg = MusicUtils.md5Decode32(gift.getGifUrl()); // 文件名取 md5
            String fileName = saveDirPath + encodeImg;

            // 本地存在直接播放，否则下载
            if (MusicUtils.isExists(fileName)) {
                playSvga(holder.giftIconIv, holder.svgaImageView, fileName);
            } else {
                downloadGif(holder, gift.getGifUrl(), encodeImg);
            }
        }
    }

    // 下载gif图
    private void downloadGif(ViewHolder holder, String url, String fileName) {
        String savePathName = fileName;
        MusicDownloadUtils.getInstance()
                .startDownload(mContext,
                        url, fileName, saveDirPath, "",
                        0, 0,
                        new DownloadCallback() {
                            @Override
                            public void onSuccess(File file) { // 添加回调，成功后播放
                                // The callback captured this holder, so if it was recycled
                                // meanwhile the animation plays on whichever row it now shows.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        playSvga(holder.giftIconIv, holder.svgaImageView, file.getAbsolutePath());
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String error) {
                                MusicLogUtils.i("downloadGif...failure   " + error);
                                MusicUtils.deleteGifFile(savePathName);
                            }

                            @Override
                            public void onPause(long cacheSize, long totalSize) {
                                MusicUtils.deleteGifFile(savePathName);
                            }

                            @Override
                            public void onProgress(long progress, long max) {
                            }
                        });
    }

    // 播放gif图
    private void playGif(ImageView iconIv, GifImageView gifImageView, String fileName) {
        iconIv.setVisibility(View.INVISIBLE);
        try {
            // gif图
            GifDrawable gifDrawable = new GifDrawable(new File(fileName));
            gifDrawable.setLoopCount(0); // 设置loop，用于指定播放次数(0表示无限播放)
            gifImageView.setBackground(gifDrawable);
            gifImageView.setVisibility(View.VISIBLE);
            gifDrawable.start();

        } catch (IOException e) {
            e.printStackTrace();
            iconIv.setVisibility(View.VISIBLE);
            gifImageView.setBackground(null);
            gifImageView.setVisibility(View.INVISIBLE);
        }
    }

    // 播放svg图
    private void playSvga(ImageView iconIv, SVGAImageView qgaImageView, String fileName) {
        iconIv.setVisibility(View.INVISIBLE);
        try {
            SvgaUtils.getInstance(mContext).decodeFromInputStream(fileName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    qgaImageView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    qgaImageView.setImageDrawable(drawable);
                    qgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    iconIv.setVisibility(View.VISIBLE);
                    qgaImageView.setBackground(null);
                    qgaImageView.setVisibility(View.INVISIBLE);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            iconIv.setVisibility(View.VISIBLE);
            qgaImageView.setBackground(null);
            qgaImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both ends are inclusive; positions without a holder at that layout position are skipped and
     * get their icon at their next bind.
     */
    public void loadImagesAfterScroll(int firstPosition, int lastPosition) { // 滚动停止后，加载图片
        for (int i = firstPosition; i <= lastPosition; i++) {
            ViewHolder holder = (ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder != null) {
                loadIconImg(holder, i);
            }
        }
    }

    /**
     * Sets the placeholder first and requests a 49 by 49 bitmap. A result is applied only while
     * the captured position is inside the visible range the callback reports, so late results for
     * rows that have scrolled away are dropped.
     */
    private void loadIconImg(ViewHolder holder, final int position) {
        KnapsackEntity.GiftBean giftBean = holder.giftEntity.getGift();
        if (giftBean == null) {
            return;
        }
        holder.giftIconIv.setBackgroundResource(mDefaultResId);
        MusicUtils.loadRectBitmap(mContext,
                giftBean.getIconUrl(), mDefaultResId,
                49, 49, new SimpleTarget<BitmapDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                        // 仅在可见范围内时设置图片
                        if (position <= mGiftCallBack.getLastVisiblePosition()
                                && position >= mGiftCallBack.getFirstVisiblePosition()) {
                            holder.giftIconIv.setBackground(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (position <= mGiftCallBack.getLastVisiblePosition()
                                && position >= mGiftCallBack.getFirstVisiblePosition()) {
                            holder.giftIconIv.setBackgroundResource(mDefaultResId);
                        }
                    }
                });
    }

    /**
     * Redraws only the title from the holder's current entity, which the default payload case
     * relies on after an amount change.
     */
    public void initGiftCount(ViewHolder holder) {
        if (holder.giftEntity != null && holder.giftEntity.getGift() != null) {
            KnapsackEntity.GiftBean gift = holder.giftEntity.getGift();
            holder.giftTitleTv.setText(gift.getGiftName() + "x" + transferAmount(holder.giftEntity.getAmount()));
        }
    }

    /**
     * 局部刷新
     *
     * @param holder   ViewHolder
     * @param position 项
     * @param payloads 负载值
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else { // 局部刷新
            Bundle bundle = (Bundle) payloads.get(0);
            if (bundle != null) {
                KnapsackEntity knapsackEntity = (KnapsackEntity) bundle.getSerializable("updateData");
                // A missing "updateType" reads as 0, which falls to the default branch and only
                // redraws the amount.
                int type = bundle.getInt("updateType", 0);

                MusicLogUtils.i(position + "-----onBindViewHolder===== updateType: " + type + "  " + knapsackEntity);

                if (knapsackEntity != null) {
                    holder.giftEntity = knapsackEntity; // 用较新的数据源替换现有数据
                }

                switch (type) {
                    case 1: // 模拟点击
                        changeItemBg(holder.giftItemRl, true);
                        // Runs the same path as a real click, so the previous selection is
                        // cleared, the entity is posted on EventBus and the tracking fields move
                        // to this row.
                        doClickEvent(holder.itemView, position);
                        break;
                    case 2: // 取消选中状态
                        changeItemBg(holder.giftItemRl, false);
                        // Clearing both fields means the next click has no previous row to
                        // unhighlight.
                        lastViewHolder = null;
                        lastKnapsackEntity = null;
                        break;
                    default: // 更新礼物数量
                        initGiftCount(holder);
                        break;
                }
            }
        }
    }
}
