/*
 * Supplies the planet views of a PlanetAdapter cloud from a list of HeartMatchBean. getView builds
 * a fresh view on every call and recycles nothing. Each view is a vertical LinearLayout with a 44
 * dp avatar above a one-line name 64 dp wide, and it carries its bean as tag. sexColor picks the
 * name colour from the bean's sex code.
 */
package com.meltevia.common_library.view.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hugebug.planent.utils.SizeUtils;
import com.hugebug.planent.view.PlanetAdapter;
import com.meltevia.common_library.R;
import com.meltevia.common_library.view.match.bean.HeartMatchBean;
import com.meltevia.common_library.widget.rollpagerview.GlideUtils;

import java.util.List;

/**
 * Adapter of the heart-match planet cloud (TagCloudView): one planet per candidate user, a round
 * avatar with the nickname below, tinted blue for boys and red for girls.
 */
public class PlanetViewAdapter extends PlanetAdapter {

    /**
     * Sizes in dp, converted to pixels on each call with SizeUtils.dp2px against the context that
     * is passed in.
     */
    private static final int AVATAR_DP = 44;
    private static final int NAME_WIDTH_DP = 64;

    private Context mContext;
    private List<HeartMatchBean> mData;

    /**
     * The list is kept, not copied: the caller refills it and then calls notifyDataSetChanged.
     */
    public PlanetViewAdapter(Context context, List<HeartMatchBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 planets instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        HeartMatchBean bean = mData.get(position);

        LinearLayout planet = new LinearLayout(context);
        planet.setOrientation(LinearLayout.VERTICAL);
        planet.setGravity(Gravity.CENTER_HORIZONTAL);
        planet.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int avatarSize = SizeUtils.dp2px(context, AVATAR_DP);
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        planet.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        // With a null or empty URL no image is requested and the avatar stays blank; the load uses
        // mContext, not the context argument.
        if (!TextUtils.isEmpty(bean.getHeadImageIcon())) {
            GlideUtils.loadCircleImageByGlide(mContext, bean.getHeadImageIcon(), avatar);
        }

        TextView name = new TextView(context);
        // A null nickname shows as empty text; names longer than the 64 dp width are cut to one
        // line with an ellipsis at the end.
        name.setText(bean.getNickname() == null ? "" : bean.getNickname());
        name.setTextSize(10);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setGravity(Gravity.CENTER);
        name.setTextColor(sexColor(context, bean.getSex()));
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                SizeUtils.dp2px(context, NAME_WIDTH_DP), ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = SizeUtils.dp2px(context, 2);
        planet.addView(name, nameParams);

        // The bean rides on the view's tag, so code holding the planet view can get its user back.
        planet.setTag(bean);
        return planet;
    }

    /**
     * Matches the exact string: "0" gives color_5277DD, "1" gives color_EA5858, and null, "" or
     * any other value such as "2" gives white.
     */
    private int sexColor(Context context, String sex) {
        if ("0".equals(sex)) {
            return context.getResources().getColor(R.color.color_5277DD);
        }
        if ("1".equals(sex)) {
            return context.getResources().getColor(R.color.color_EA5858);
        }
        return Color.WHITE;
    }
}
