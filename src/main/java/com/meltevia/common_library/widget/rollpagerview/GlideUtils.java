/*
 * Static helpers that load an image into an ImageView through Glide, each with its own
 * placeholder, error image and shape transform. Nothing is stored here; Glide keeps the request
 * state per context. Five of the six URL helpers treat an empty string, null or the literal text
 * "null" as no image. They handle that case without requesting the URL. The shape variants differ
 * only in their transforms: center crop with rounded corners, or a circle crop.
 */
package com.meltevia.common_library.widget.rollpagerview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.ContextUtils;

public class GlideUtils {


    /**
     * The caller's placeholder doubles as the error image, and no empty-URL check is made here.
     * AUTOMATIC lets Glide choose what to keep on disk, and dontAnimate swaps the result in
     * without a transition.
     */
    public static void loadChatFrameImage(Context context, String url, int placeholder, ImageView imageView) {

        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    public static void loadImageByGlide(Context context, String url, ImageView imageView) {
        // No request is started here. Any earlier request and image are cleared along with the background.
        if (TextUtils.isEmpty(url) || url == null || "null".equals(url)) {
            // 不加载图片，显示透明
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackground(null);
        } else {
            // No placeholder is set, and a failed load shows the ranking-list default icon.
            Glide.with(context)
                    .load(url)
                    .error(R.drawable.rng_ranking_list_default_icon)
                    .into(imageView);
        }
    }


    /**
     * The corner radius is given in dp and converted to pixels by AbScreenUtils.dp2px, which uses
     * ContextUtils.getContext() rather than the context argument. An empty URL clears the pending
     * request, the image and the background.
     */
    public static void loadRectRoundImageByGlide(Context context, String url, ImageView imageView, int dp) {
        if (TextUtils.isEmpty(url) || url == null || "null".equals(url)) {
            // 不加载图片，显示透明
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackground(null);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.rng_ic_search_room_icon_default)
                            .fallback(R.drawable.rng_ic_search_room_icon_default)
                            .error(R.drawable.rng_ic_search_room_icon_default)
                            .transforms(new CenterCrop(), new RoundedCorners(AbScreenUtils.dp2px(ContextUtils.getContext(), dp)))
                    )
                    .into(imageView);
        }
    }

    /**
     * Same as the dp overload with a fixed 2 dp radius. An empty URL only clears the background;
     * the image drawable and any Glide request on the view are left in place.
     */
    public static void loadRectRoundImageByGlide(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || url == null || "null".equals(url)) {
            // 不加载图片，显示透明
            imageView.setBackground(null);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.rng_ic_search_room_icon_default)
                            .fallback(R.drawable.rng_ic_search_room_icon_default)
                            .error(R.drawable.rng_ic_search_room_icon_default)
                            .transforms(new CenterCrop(), new RoundedCorners(AbScreenUtils.dp2px(ContextUtils.getContext(), 2.0F)))
                    )
                    .into(imageView);
        }
    }


    /**
     * An empty URL resets the view as loadImageByGlide does. Otherwise the image is
     * circle-cropped, and the default user icon shows while it loads and on failure.
     */
    public static void loadCircleImageByGlide(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || url == null || "null".equals(url)) {
            // 不加载图片，显示透明
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackground(null);
        } else {
            RequestOptions options = new RequestOptions();
            // circleCropTransform returns new options that already carry the circle crop, so
            // placeholder, fallback and error are chained onto them.
            options = RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.rng_search_ic_search_icon_user_default)
                    .fallback(R.drawable.rng_search_ic_search_icon_user_default)
                    .error(R.drawable.rng_search_ic_search_icon_user_default);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Takes a drawable resource id instead of a URL. The id is resolved to a Drawable here, and
     * Glide circle-crops it with the same options as the URL version.
     */
    public static void loadCircleImageByGlide(Context context, int drawable, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.rng_search_ic_search_icon_user_default)
                .fallback(R.drawable.rng_search_ic_search_icon_user_default)
                .error(R.drawable.rng_search_ic_search_icon_user_default);
        Glide.with(context)
                .load(context.getResources().getDrawable(drawable))
                .apply(options)
                .into(imageView);
    }


    public static void loadImageByGlide(Context context, String url, ImageView imageView, int width, int height) {
        // Unlike the other helpers, an empty URL still starts a Glide request, loading the
        // transparent color resource. That request replaces whatever Glide last put into the view.
        if (TextUtils.isEmpty(url) || url == null || "null".equals(url)) {
            // 不加载图片，显示透明
            Glide.with(context)
                    .load(R.color.rng_transparent)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }


}
