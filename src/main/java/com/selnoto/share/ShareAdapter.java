/*
 * Turns a fixed list of share platform keys into RecyclerView items, each showing an icon and a
 * label. Each position's key picks an icon resource by name, and the label comes from a parallel
 * string array. A click hands that same key, not the position, to the registered
 * ItemClickListener. The key list in use is always keys_zh.
 */
package com.selnoto.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnoto.R;
import com.selnoto.adbPublicModule.imagesfresco.DisplayImage;
import com.selnoto.util.ArrayUtil;
import com.selnoto.util.ResourceUtil;
import com.selnoto.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    private String[] keys_zh = {"Wechat", "WechatMoments", "SinaWeibo",
            "QQ", "QZone", "Facebook", "Instagram", "Twitter", "Email", "ShortMessage"};

    private String[] keys_other = {"Facebook", "Instagram", "Twitter", "Email",
            "Wechat", "WechatMoments", "SinaWeibo",
            "QQ", "QZone", "ShortMessage"};

    private String[] res;
    private String[] resStr;

    public ShareAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        res = keys_zh;
        // resStr is indexed by the same position as res, so it must have at least as many entries
        // as res.
        resStr = ArrayUtil.goShare();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.iconIv)
        SimpleDraweeView iconIv;
        @Bind(R.id.strTv)
        TextView strTv;

        ViewHolder(View view, ItemClickListener mItemClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            // onClick reads the adapter's mItemClickListener at click time, so a listener set or
            // replaced later still applies, and while it is null clicks do nothing.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // For example, a click at position 4 sends QZone, the key that showShare compares
                // against.
                mItemClickListener.onItemClick(v, res[getLayoutPosition()]);
            }
        }
    }

    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, String platform);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.share_gridview_item, parent, false), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemViewHolder = (ViewHolder) holder;
            // Builds the drawable name from the lowercased key, e.g. QZone becomes share_qzone;
            // Locale.ENGLISH keeps this mapping the same in any device language.
            String resOk = "share_" + res[position].toLowerCase(Locale.ENGLISH);
            int iconId = ResourceUtil.getDrawableId(mContext, resOk);

            // 显示本地图片
            DisplayImage.getInstance().displayResImage(itemViewHolder.iconIv, iconId);
            String str = resStr[position];
            // An empty label skips setText, which leaves whatever text the view already held.
            if (!StringUtils.isStringNull(str)) {
                itemViewHolder.strTv.setText(str);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every holder is a ViewHolder and the instanceof check
        // always passes.
        return 1;
    }

    @Override
    public int getItemCount() {
        return res == null ? 0 : res.length;
    }

}
