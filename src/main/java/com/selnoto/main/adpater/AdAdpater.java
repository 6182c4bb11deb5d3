/*
 * Supplies the ad page shown in MainActivity's ViewPager. Each page inflates ad_item and shows the
 * ad's image from its paras URL, or a bundled placeholder if there is none. Taps are reported to
 * the AdAdapterEvent given at construction. The page view itself serves as the key object, which
 * is why isViewFromObject compares by identity and destroyItem removes that view from the
 * container.
 */
package com.selnoto.main.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnoto.R;
import com.selnoto.adbPublicModule.imagesfresco.DisplayImage;
import com.selnoto.library.ad.model.AdRes;
import com.selnoto.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AdAdpater extends PagerAdapter {
    private final String tag = getClass().getName();
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<AdRes.DataBean> info;
    private AdAdapterEvent event;

    public AdAdpater(Context context, List<AdRes.DataBean> info,AdAdapterEvent event) {
        super();
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        // The list is kept by reference; setValue replaces it and notifies the pager.
        this.info = info;
        this.event = event;
    }

    public void setValue(List<AdRes.DataBean>info){
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Because the count is fixed at 1, the pager only asks for position 0, so only the first
        // ad in info is displayed.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = layoutInflater.inflate(R.layout.ad_item,container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) imageLayout.findViewById(R.id.loadpageritem_img);
        final AdRes.DataBean adInfo = info.get(position);
        // Without paras, or with no image string, the load_ad drawable is shown instead.
        if (adInfo.getParas() != null && !StringUtils.isStringNull(adInfo.getParas().getImage())) {
            DisplayImage.getInstance().displayImageFromNet(imageView,adInfo.getParas().getImage());
        } else {
            DisplayImage.getInstance().displayResImage(imageView,R.drawable.load_ad);
        }

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adInfo is captured per page, so a tap reports the ad that page was built from.
                event.watchAd(adInfo);
            }
        });

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    public interface AdAdapterEvent{
        void watchAd(AdRes.DataBean adInfo);
    }
}
