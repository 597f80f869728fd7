/*
 * Backs a RecyclerView of gift cells. Each row shows the gift's name, a price or free label, an
 * optional love value, up to three corner tags and an icon that is loaded only when the list is
 * not scrolling. Selection is tracked through each entity's isSelected flag and the
 * lastViewHolder/lastGiftEntity pair, and each chosen gift is posted over EventBus. Partial
 * updates travel as a Bundle payload whose "updateType" is 1 (select), 2 (deselect) or anything
 * else (countdown refresh). Free gifts with a zero amount register their holder with an
 * ICountDownCenter; when the countdown ends, a claim request is posted, and a successful reply
 * sets the amount and redraws the row.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.GiftEntity;
import com.meltevia.chatroom.bean.Tag;
import com.meltevia.chatroom.contract.GiftContract;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.SvgaUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.musicutil.download.DownloadCallback;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;
import com.meltevia.common_library.widget.countdown.Center;
import com.meltevia.common_library.widget.countdown.ICountDownCenter;
import com.meltevia.common_library.widget.countdown.TimeBean;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatRoomGiftItemAdapter extends RecyclerView.Adapter<ChatRoomGiftItemAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<GiftEntity> mList;

    /**
     * These resource ids and the default text colour are resolved once in the constructor and
     * reused for every row.
     */
    private int mDefaultResId;
    private int mFocusItemBgResId;
    private int mDefaultTagResId;
    private int mDefaultTxtColor;

    private RecyclerView mRecyclerView;
    /**
     * Only the value 1 lets rows show the love-value line; any other value hides it.
     */
    private int mLoveDepthOpen;
    private String mUserId;
    private String mFreeStr;
    /**
     * While this is null, countdown handling is skipped: startCountDownUI returns at once and
     * deleteOneObsever does nothing.
     */
    private ICountDownCenter mCountDownCenter;

    private final String saveDirPath = Constants.GIFT_GIF_PATH;      //礼物目录地址
    private final String fileType="";
    /**
     * Bound to the looper of the thread that constructs the adapter; download callbacks post SVGA
     * playback through it.
     */
    private final Handler mHandler=new Handler();

    private ViewHolder currentViewHolder;       //当前点击的ViewHolder
    private ViewHolder lastViewHolder;          //上一个点击的ViewHolder
    private GiftEntity lastGiftEntity;          //上一个点击的GiftEntity

    private GiftContract.GiftCallBack mGiftCallBack;


    /**
     * Gold-to-love multiplier; the constructor replaces it with the configured value.
     */
    private int mGoldToLove=10;
    private int mFreeGiftDuration;          //免费礼物持续时间
    private int mFreeGiftAmount;            //免费礼物领取后对应的默认数量
    /**
     * Ids of gifts whose claim request is still in flight. add() returning false blocks a second
     * request for the same gift, and the id is removed again on success or failure.
     */
    private final Set<String> mClaimingGiftIds = Collections.synchronizedSet(new HashSet<String>());


    /**
     * The RecyclerView is used to look up holders for clicks and scroll loading. giftCallBack
     * supplies the scrolling state and the visible range, and onBindViewHolder calls it, so it
     * must not be null.
     */
    public ChatRoomGiftItemAdapter(Context context, List<GiftEntity> items, RecyclerView recyclerView,GiftContract.GiftCallBack giftCallBack) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mList = items;
        this.mRecyclerView=recyclerView;
        this.mGiftCallBack=giftCallBack;

        mFocusItemBgResId= R.drawable.shape_bg_ffdc21_alpha_five_line_corner;
        mDefaultResId=R.drawable.chatroom_gift_item_default_bg;
        mDefaultTagResId=R.drawable.shape_bg_ffdc21_8882_corner;
        mDefaultTxtColor=mContext.getResources().getColor(R.color.rng_black);
        mFreeStr=context.getString(R.string.chatroom_gift_free_str);

        // Each config value arrives as a string. Any failure, including a null or non-numeric
        // value, falls back to a default: 10 for gold-to-love, 30 for the duration and 0 for the
        // amount.
        try {
            mGoldToLove= Integer.parseInt(SystemConfigManager.getGoldToLovevalue());
        } catch (Exception e) {
            mGoldToLove=10;
        }

        try {
            mFreeGiftDuration= Integer.parseInt(SystemConfigManager.getFreeGiftDuration());
        } catch (Exception e) {
            mFreeGiftDuration=30;
        }

        try {
            mFreeGiftAmount= Integer.parseInt(SystemConfigManager.getFreeGiftAmount());
        } catch (Exception e) {
            mFreeGiftAmount=0;
        }



    }

    public void setLoveDepthOpen(int loveDepthOpen) {
        mLoveDepthOpen = loveDepthOpen;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    //选中指定位置的item
    public void selectFirstItem(int position) {
        if (mList != null && mList.size() > 0) {
            GiftEntity item = mList.get(position);
            item.isSelected = true;

            Bundle bundle=new Bundle();
            bundle.putSerializable("updateData",item);
            bundle.putInt("updateType",1);
            notifyItemChanged(position,bundle);

            if (mRecyclerView.findViewHolderForAdapterPosition(position) == null) {
                sendInfo(item,position);
            }
        }
    }

    //初始化第一个item与UI焦点状态
    public void initFirstFocus(){
        // Marks index 0 as selected and posts its event without notifying the adapter; the
        // highlight appears on the next full bind, which reads isSelected.
        if(mList!=null&&mList.size()>0){
            GiftEntity item=mList.get(0);
            item.isSelected=true;
            sendInfo(item,0);
        }
    }

    public void clearCurrentFocus(){
        // Sends a type-2 payload, which removes the highlight and clears lastViewHolder. Nothing
        // happens if the remembered entity is no longer in the list, because indexOf then returns
        // -1.
        if(lastGiftEntity!=null){
            int index=mList.indexOf(lastGiftEntity);
            if(index>-1){
                lastGiftEntity.isSelected=false;
                Bundle bundle=new Bundle();
                bundle.putSerializable("updateData",lastGiftEntity);
                bundle.putInt("updateType",2);
                notifyItemChanged(index,bundle);
            }
        }
    }

    /**
     * Clears the flag only while the item is still in the list, and does not redraw any row.
     */
    private void removeLastFocus(GiftEntity item){
        int index=mList.indexOf(item);
        if(index!=-1){
            item.isSelected=false;
        }

    }

    public void setCountDownCenter(ICountDownCenter countDownCenter) {
        this.mCountDownCenter = countDownCenter;
    }

    //改变选中情况下的背景
    private void changeItemBg(View view, boolean isFocus) {
        // A selected row gets the framed drawable; otherwise the background is cleared to
        // transparent.
        if (isFocus) {
            view.setBackgroundResource(mFocusItemBgResId);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mLayoutInflater.inflate(R.layout.chatroom_gift_list_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        // A null entry leaves the holder as it was last bound.
        final GiftEntity item = mList.get(position);

        if (item == null) {
            return;
        }
        holder.giftEntity = item;
        // The position is cached for the countdown observer and the claim request.
        holder.position=position;

        holder.giftTitleTv.setText("" + item.getGiftName());

        //设置礼物金币数量
        int price=item.getGoldMoney();
        // A price of 0 shows the free label; for example, 20 shows "20金币".
        if(price==0){
            holder.goldMoneyTv.setText(mFreeStr);
        }else{
            holder.goldMoneyTv.setText(price+"金币");
        }

        //是否初始化Observable
        if(needCountDown(holder.giftEntity)){
            startCountDownUI(holder,true);
        }

        //删除无效的Observable
        deleteOneObsever(holder);

        //设置爱心值
        if(mLoveDepthOpen==1){
            if(item.isLoveValue()){
                holder.giftLoveLl.setVisibility(View.VISIBLE);
                // Love value is price times mGoldToLove; for example, 20 × 10 = 200.
                holder.giftLovevalueTv.setText(String.valueOf(price*mGoldToLove));
            }else{
                holder.giftLoveLl.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.giftLoveLl.setVisibility(View.INVISIBLE);
        }

        //初始化标签
        initTags(holder,item,position);

        //设置item背景，点击情况
        changeItemBg(holder.giftItemRl, item.isSelected);

        if (item.isSelected) {
            // The selected row becomes both current and last, so the next click on another row
            // clears its highlight.
            currentViewHolder = holder;
            lastViewHolder = holder;
            lastGiftEntity = item;
            holder.svgaImageView.setVisibility(View.VISIBLE);
        }

        //设置图标，停止滚动情况下才去设置
        if(!mGiftCallBack.isScrolling()){
            loadIconImg(holder,position);
        }else{
            holder.giftIconIv.setBackgroundResource(mDefaultResId);
        }


    }

    /**
     * Tag positions "1", "3" and "4" go to the left-top, left-bottom and right-bottom views; other
     * positions are ignored. Visibility is reset on every call, so a recycled holder never keeps
     * the previous gift's tags. Each position also needs a non-empty name.
     */
    private void initTags(ViewHolder holder,GiftEntity item,int position){
        List<Tag> tag=item.getTag();
        boolean isTagLeftTopVisible=false;
        boolean isTagRightBottomVisible=false;
        boolean isTagLeftBottomVisible=false;

        if(tag!=null&&tag.size()>0){
            for (Tag tagItem : tag) {
                // The switch is on the position string, so a tag with a null position throws here.
                switch (tagItem.getPosition()) {
                    case "1":
                        if(!TextUtils.isEmpty(tagItem.getTagName())){
                            setTagRbTxtColor(holder.tagLT,tagItem);
                            isTagLeftTopVisible=true;
                        }
                        break;
                    case "3":
                        if(!TextUtils.isEmpty(tagItem.getTagName())){
                            setTagRbTxtColor(holder.tagLB,tagItem);
                            isTagLeftBottomVisible=true;
                        }
                        break;
                    case "4":
                        if(!TextUtils.isEmpty(tagItem.getTagName())){
                            setTagRbTxtColor(holder.tagRB,tagItem);
                            isTagRightBottomVisible=true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        setTagTxtVisible(holder.tagLT,isTagLeftTopVisible);
        setTagTxtVisible(holder.tagRB,isTagRightBottomVisible);
        setTagTxtVisible(holder.tagLB,isTagLeftBottomVisible);
    }





    /**
     * backgroundImage is read as a colour string for Color.parseColor, such as "#RRGGBB" or
     * "#AARRGGBB". The colour is multiplied over the current background drawable. An empty or
     * unparsable value restores the default tag drawable with no filter.
     */
    private void setTagRbTxtColor(TextView txv,Tag tag){
        if(!TextUtils.isEmpty(tag.getTagName())){
            txv.setText(tag.getTagName());

            //设置标签背景颜色
            if(TextUtils.isEmpty(tag.getBackgroundImage())){
                txv.setBackgroundResource(mDefaultTagResId);
                txv.getBackground().clearColorFilter();
            }else{
                try {
                    txv.getBackground().setColorFilter(Color.parseColor(tag.getBackgroundImage()), PorterDuff.Mode.MULTIPLY);
                } catch (Exception e) {
                    txv.setBackgroundResource(mDefaultTagResId);
                    txv.getBackground().clearColorFilter();
                }
            }

            //设置标签字体颜色
            if(TextUtils.isEmpty(tag.getColorNum())){
                txv.setTextColor(mDefaultTxtColor);
            }else{
                try {
                    txv.setTextColor(Color.parseColor(tag.getColorNum()));
                } catch (Exception e) {
                    txv.setTextColor(mDefaultTxtColor);
                }
            }
        }
    }

    /**
     * Unlike setTagRbTxtColor, the parsed colour replaces the background with a flat colour. The
     * text is set before the empty check, so a null name appears as the text "null".
     */
    private void setTagTxtColor(TextView txv,Tag tag,int position){
        txv.setText(""+tag.getTagName());
        if(!TextUtils.isEmpty(tag.getTagName())){

            //设置标签背景颜色
            if(TextUtils.isEmpty(tag.getBackgroundImage())){
                txv.setBackgroundResource(mDefaultTagResId);
            }else{
                try {
                    txv.setBackgroundColor(Color.parseColor(tag.getBackgroundImage()));
                } catch (Exception e) {
                    txv.setBackgroundResource(mDefaultTagResId);
                }
            }

            //设置标签字体颜色
            if(TextUtils.isEmpty(tag.getColorNum())){
                txv.setTextColor(mDefaultTxtColor);
            }else{
                try {
                    txv.setTextColor(Color.parseColor(tag.getColorNum()));
                } catch (Exception e) {
                    txv.setTextColor(mDefaultTxtColor);
                }
            }
        }


    }

    private void setTagTxtVisible(TextView textView,boolean visible){
        // INVISIBLE keeps the tag's layout space, so row sizes do not change.
        textView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    //item的点击事件
    public void doClickEvent(View v, int position) {
        // v must be a child of mRecyclerView. The position is used only in the posted event.
        if (mRecyclerView.getChildViewHolder(v) != null) {
            ViewHolder clickViewHolder = (ViewHolder) mRecyclerView.getChildViewHolder(v);

            if (lastViewHolder != null) {
                String lastGiftIdStr=lastViewHolder.giftEntity.getGiftId();
                // If the remembered holder now shows a different gift than lastGiftEntity, the
                // holder was rebound. Only the old entity's flag is cleared, because that holder's
                // background belongs to another gift.
                if(lastGiftEntity!=null&&!lastGiftIdStr.equals(lastGiftEntity.getGiftId())){
                    //不为空，且礼物ID已改变,说明item对象被移除...
                    removeLastFocus(lastGiftEntity);

                }else{
                    // The old row is un-highlighted directly, unless the click is on the same
                    // gift.
                    if(!lastGiftIdStr.equals(clickViewHolder.giftEntity.getGiftId())){
                        //如果礼物ID未改变，说明item还在对象列表里
                        //则改上一个item的背景和状态
                        lastViewHolder.giftEntity.isSelected=false;
                        changeItemBg(lastViewHolder.giftItemRl, false);

                    }
                }
            }

            currentViewHolder = clickViewHolder;

            sendInfo(currentViewHolder.giftEntity,position);

            // Recorded after sending, so the next click treats this gift as the previous one.
            lastGiftEntity=currentViewHolder.giftEntity;
            lastViewHolder = clickViewHolder;

        }
    }

    private void sendInfo(GiftEntity item,int positon){
        // Subscribers receive the gift and its position under the tag "update_giftother_tag" with
        // code 101.
        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
        eventBusTag.code = 101;
        eventBusTag.giftEntity = item;
        eventBusTag.knapsackPosition=positon;
        EventBus.getDefault().post(eventBusTag, "update_giftother_tag");
    }

    private void stopGif(ViewHolder holder){
        // Stops the SVGA animation and brings back the static icon.
        holder.svgaImageView.stopAnimation(true);
        holder.svgaImageView.setVisibility(View.INVISIBLE);
        holder.giftIconIv.setVisibility(View.VISIBLE);
    }

    //播放动图
    private void startGif(ViewHolder holder){
        // A null URL does nothing. The cache name comes from MusicUtils.md5Decode32 of the URL, so
        // the same URL always maps to the same file in saveDirPath.
        if(holder.giftEntity.getGifUrl()!=null){
            String fileName=MusicUtils.md5Decode32(holder.giftEntity.getGifUrl());
            String musicPath=saveDirPath+fileName;
            if(MusicUtils.isExists(musicPath)){
                playSvga(holder.giftIconIv, holder.svgaImageView,musicPath);
            }else{
                //文件不存在，开始下载
                downloadGif(holder,holder.giftEntity.getGifUrl(),fileName);
            }
        }
    }

    private void downloadGif(ViewHolder viewHolder, String address, String fileName){
        // On success, playback is posted through mHandler so the view work runs on that handler's
        // thread whichever thread delivers the callback. On failure or pause, the partly written
        // file is deleted by name.
        MusicDownloadUtils.getInstance().startDownload(mContext, address, fileName, saveDirPath, fileType, 0, 0,
                new DownloadCallback() {
                    @Override
                    public void onSuccess(File downloadFile) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                playSvga(viewHolder.giftIconIv, viewHolder.svgaImageView,downloadFile.getAbsolutePath());
                            }
                        });
                    }

                    @Override
                    public void onProgress(long progress, long count) {

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        MusicLogUtils.i("downloadGif...failure   "+strMsg);
                        MusicUtils.deleteGifFile(fileName);
                    }

                    @Override
                    public void onPause(long progress, long count) {
                        MusicUtils.deleteGifFile(fileName);
                    }
                });
    }

    private void playGif(ImageView iconIv,GifImageView gifImageView,String musicPath){
        iconIv.setVisibility(View.INVISIBLE);
        GifDrawable gifDrawable= null;
        try {
            gifDrawable = new GifDrawable(new File(musicPath));
            // A loop count of 0 makes the GIF repeat without end. If the file cannot be read, the
            // static icon is restored.
            gifDrawable.setLoopCount(0);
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

    //播放SVGA动画
    private void playSvga(ImageView iconIv, SVGAImageView svgaImageView, String path){
        // The icon is hidden before decoding starts. Decoding finishes in the callback, and both a
        // parse error and an IOException put the static icon back.
        iconIv.setVisibility(View.INVISIBLE);
        try {
            SvgaUtils.getInstance(mContext).decodeFromInputStream(path, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    svgaImageView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    iconIv.setVisibility(View.VISIBLE);
                    svgaImageView.setBackground(null);
                    svgaImageView.setVisibility(View.INVISIBLE);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            iconIv.setVisibility(View.VISIBLE);
            svgaImageView.setBackground(null);
            svgaImageView.setVisibility(View.INVISIBLE);
        }

    }


    /**************************滑动加载不同的item*******************************/

    public void loadImagesAfterScroll(int startPosition,int endPosition){
        // The range is inclusive at both ends; positions with no laid-out holder are skipped. Tags
        // are also re-applied here.
        for (int i = startPosition; i <=endPosition; i++) {
            ViewHolder viewHolder=(ViewHolder)mRecyclerView.findViewHolderForLayoutPosition(i);
            if(viewHolder!=null){

                loadIconImg(viewHolder,i);
                initTags(viewHolder,viewHolder.giftEntity,i);
            }
        }


    }

    private void loadIconImg(ViewHolder holder,final int position){
        // The default is set first so a recycled row does not show the previous gift's icon while
        // loading.
        holder.giftIconIv.setBackgroundResource(mDefaultResId);

        final ViewHolder viewHolder=holder;

        MusicUtils.loadRectBitmap(mContext, holder.giftEntity.getIconUrl(), mDefaultResId, 49, 49, new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                // The result is applied only if the position is still inside the visible range
                // reported by mGiftCallBack. For example, position 12 is dropped while rows 0 to 9
                // are visible.
                if(position<=mGiftCallBack.getLastVisiblePosition()&&position>=mGiftCallBack.getFirstVisiblePosition()){
                    viewHolder.giftIconIv.setBackground(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if(position<=mGiftCallBack.getLastVisiblePosition()&&position>=mGiftCallBack.getFirstVisiblePosition()){
                    viewHolder.giftIconIv.setBackgroundResource(mDefaultResId);
                }
            }
        });
    }

    private void loadTagBg(final TextView textView, Tag tagItem, final int position){

        // Follows the same visibility check as loadIconImg, applied to a tag view's background.
        MusicUtils.loadRectBitmap(mContext, tagItem.getBackgroundImage(), mDefaultTagResId, 12, 12, new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                if(position<=mGiftCallBack.getLastVisiblePosition()&&position>=mGiftCallBack.getFirstVisiblePosition()){
                    textView.setBackground(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if(position<=mGiftCallBack.getLastVisiblePosition()&&position>=mGiftCallBack.getFirstVisiblePosition()){
                    textView.setBackgroundResource(mDefaultTagResId);
                }
            }
        });



    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this does a full bind. Otherwise only the first payload is read, and it
        // must be a Bundle.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else{
            Bundle updateBundle= (Bundle) payloads.get(0);
            if(updateBundle!=null){
                GiftEntity updateEntity=(GiftEntity)updateBundle.getSerializable("updateData");
                int updateType=updateBundle.getInt("updateType",0);
                if(updateEntity!=null){
                    //更新holder中实体
                    holder.giftEntity=updateEntity;
                }

                switch (updateType) {
                    case 1:
                        changeItemBg(holder.giftItemRl,true);
                        // A type-1 payload runs the full click path, which un-highlights the old
                        // row and posts the event.
                        doClickEvent(holder.itemView,position);
                        break;

                    case 2:
                        changeItemBg(holder.giftItemRl,false);
                        // Clearing lastViewHolder makes the next click skip the un-highlight step.
                        lastViewHolder=null;
                        break;

                    default:
                        //倒计时更新UI
                        int time=mFreeGiftDuration;
                        if(this.mCountDownCenter!=null){
                            time-=mCountDownCenter.getLeaveTimeByKey(""+updateEntity.getGiftId());
                        }

                        //判断领取状态
                        if(updateEntity.getAmount()==0){
                            // A zero amount removes this gift's stored time from
                            // userFreeGiftTimeMap.
                            removeLastTime(""+updateEntity.getGiftId());
                        }

                        refreshCountdown(holder.goldMoneyTv,updateEntity,time);
                        if(mCountDownCenter!=null){
                            //更新可获取图标显示及Obsever是否被删除
                            if (needCountDown(updateEntity)) {
                                // If the gift still needs a countdown it restarts from the full
                                // duration; otherwise its observer is removed.
                                startCountDownUI(holder, false);
                            } else {
                                deleteOneObsever(holder);
                            }
                        }

                        break;
                }


            }


        }

    }



    //删除一个Observable
    private void deleteOneObsever(ViewHolder holder){
        if (this.mCountDownCenter != null) {
            // Removes the observer only for gifts that needCountDown rejects, and only if the
            // holder is registered. The gift id is the key.
            if (!("giftType_01".equals(holder.giftEntity.getGiftType()) && holder.giftEntity.getAmount() == 0)) {//删除给定Obsever
                if(this.mCountDownCenter.containHolder(holder)){
                    this.mCountDownCenter.deleteObserver(holder,""+holder.giftEntity.getGiftId());
                }
            }
        }
    }
    //绑定倒计时
    private void bindCountView(TextView textView,TimeBean timeBean,int position,GiftEntity giftEntity) {
        // A holder whose countdown has not started has no TimeBean and is left unchanged.
        if (timeBean == null) {
            return;
        }
        long countDownTime = timeBean.getRainTime();
        // When the remaining time reaches zero, a zero-amount free gift is claimed; otherwise the
        // remaining time is displayed.
        if(countDownTime<=0){//倒计时结束，未领取的免费礼物发起领取请求
            if("giftType_01".equals(giftEntity.getGiftType())&&giftEntity.getAmount()==0){
                getFreeGiftRequest(giftEntity,position);
            }

        }else{
            initCountDownUI(textView,countDownTime);
        }
    }


    private void initCountDownUI(TextView textView,long countDownTime) {
        if (countDownTime > 0) {
            textView.setVisibility(View.VISIBLE);
            // Positive values are formatted by PlayDetailUtil.formatMillToStr; zero or negative
            // shows "免费".
            String showTime=PlayDetailUtil.formatMillToStr(countDownTime);
            textView.setText(showTime);
        } else {
            textView.setText("免费");
        }
    }

    private void startCountDownUI(ViewHolder holder,boolean isUseReminder) {
        if (mCountDownCenter == null) {
            return;
        }
        // The TimeBean is reset to the full duration on each call.
        if (holder.timeBean == null) {
            holder.timeBean = new TimeBean(mFreeGiftDuration);
        } else {
            holder.timeBean.updateRemainTime(mFreeGiftDuration);
        }

        if (isUseReminder) {
            //复用才去获取剩余时间
            int time = mFreeGiftDuration - getRemainderTime(holder.giftEntity.getGiftId());

            if (time <= 0) {
                getFreeGiftRequest(holder.giftEntity, holder.position);
                return;
            }

            holder.timeBean.updateRemainTime(time);
        }

        bindCountView(holder.goldMoneyTv,holder.timeBean, holder.position,holder.giftEntity);
        // The holder is registered at most once, keyed by gift id, and the center is started each
        // time a holder is added.
        if (!this.mCountDownCenter.containHolder(holder)) {
            this.mCountDownCenter.addObserver(holder,""+holder.giftEntity.getGiftId());
            this.mCountDownCenter.startCountdown();
        }
    }

    private void refreshCountdown(TextView textView,GiftEntity giftEntity,int time) {
        if(needCountDown(giftEntity)){
            initCountDownUI(textView,time);
        }else{
            textView.setText("免费");
        }
    }

    private boolean needCountDown(GiftEntity item) {
        // This single test decides countdown handling everywhere: gift type "giftType_01" with an
        // amount of 0.
        return ("giftType_01".equals(item.getGiftType()) && item.getAmount() == 0);
    }

    //领取免费礼物请求,成功后更新列表
    private void getFreeGiftRequest(final GiftEntity giftEntity, final int position){
        // If a claim for this gift id is already pending, a second request is not sent.
        if (!mClaimingGiftIds.add(giftEntity.getGiftId())) {
            return;
        }
        JSONObject jb=new JSONObject();
        // mUserId comes from setUserId, so it should be set before a countdown can expire.
        jb.put("userId",mUserId);
        jb.put("giftId",giftEntity.getGiftId());

        OKHttpHelper.getInstance().postJson(mContext, Protocol.GIFT_API_URL.GIFT_GET_FREE_USER_GIFT_URL, jb.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                MusicLogUtils.e("getFreeGift.....onSuccess  ");
                mClaimingGiftIds.remove(giftEntity.getGiftId());
                updateItem(giftEntity,position);
            }

            @Override
            public void onFailed(ResponseResult result) {
                MusicLogUtils.i("getFreeGift.....onFailed");
                mClaimingGiftIds.remove(giftEntity.getGiftId());
            }
        });

    }

    //领取成功后更新礼物数量并刷新item
    private void updateItem(GiftEntity giftEntity,int position){
        Bundle bundle=new Bundle();
        // The amount is set to the configured default before the row is redrawn through the type-3
        // payload, which lands in the default branch.
        giftEntity.setAmount(mFreeGiftAmount);
        bundle.putSerializable("updateData",giftEntity);
        bundle.putInt("updateType",3);

        // RecyclerView throws IllegalStateException from notifyItemChanged while it is computing
        // layout or scrolling; the exception is only logged.
        try {
            notifyItemChanged(position,bundle);
        } catch (Exception e) {
            MusicLogUtils.i(" "+e);
        }

    }

    //获取剩余时间
    private int getRemainderTime(String giftId) {
        // An unknown gift id counts as 0, so the countdown starts from the full duration.
        if (MusicConstants.userFreeGiftTimeMap.containsKey(giftId)) {
            return MusicConstants.userFreeGiftTimeMap.get(giftId);
        } else {
            return 0;
        }
    }

    //删除map中剩余时间
    private void removeLastTime(String giftId){
        if(MusicConstants.userFreeGiftTimeMap.containsKey(giftId)){
            MusicConstants.userFreeGiftTimeMap.remove(giftId);
        }
    }

    /**
     * Each holder observes the countdown center and also handles clicks on its own row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Observer {
        GiftEntity giftEntity;

        @BindView(R.id.chatroom_gift_list_item_rl)
        RelativeLayout giftItemRl;
        @BindView(R.id.chatroom_gift_list_item_icon_iv)
        ImageView giftIconIv;
        @BindView(R.id.chatroom_gift_list_item_title_tv)
        TextView giftTitleTv;
        @BindView(R.id.chatroom_gift_list_price_tv)
        TextView goldMoneyTv;
        @BindView(R.id.chatroom_gift_list_item_svga_iv)
        SVGAImageView svgaImageView;

        @BindView(R.id.chatroom_gift_list_item_lovevalue_ll)
        LinearLayout giftLoveLl;
        @BindView(R.id.chatroom_gift_list_item_lovevalue_tv)
        TextView giftLovevalueTv;
        @BindView(R.id.chatroom_gift_list_item_tag_lt)
        TextView tagLT;
        @BindView(R.id.chatroom_gift_list_item_tag_rt)
        TextView tagRT;
        @BindView(R.id.chatroom_gift_list_item_tag_rb)
        TextView tagRB;
        @BindView(R.id.chatroom_gift_list_item_tag_lb)
        TextView tagLB;

        TimeBean timeBean;              //倒计时bean
        /**
         * Set only on full binds; the countdown observer and claim requests read it.
         */
        int position;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Tapping an already-selected row does nothing, so its event is not posted again.
            if (giftEntity.isSelected) {
                //之前同一个item被点击过
                return;
            }
            giftEntity.isSelected = true;
            changeItemBg(v, true);
            // getLayoutPosition gives the row's current position, which may differ from the cached
            // position field.
            doClickEvent(v, getLayoutPosition());
        }

        @Override
        public void update(Observable o, Object arg) {
            // Countdown ticks carry the visible range; only holders inside it, with both ends
            // inclusive, redraw their remaining time.
            if(arg != null&&arg instanceof Center.PostionFL){
                Center.PostionFL postionFL=(Center.PostionFL)arg;
                if(position>=postionFL.frist&&position<=postionFL.last){
                    //处于可见范围内
                    if(needCountDown(giftEntity)){
                        bindCountView(goldMoneyTv,timeBean, position,giftEntity);
                    }
                }


            }
        }
    }
}
