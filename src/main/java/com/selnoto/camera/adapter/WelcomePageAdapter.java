/*
 * Supplies a ViewPager with one page per image resource id given to the constructor. Each page is
 * inflated from welcome_item, gets its image loaded through DisplayImage and a caption looked up
 * from a parallel string-id array, and the inflated root view is returned as the page key that
 * isViewFromObject and destroyItem later receive.
 */
package com.selnoto.camera.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnoto.R;
import com.selnoto.adbPublicModule.imagesfresco.DisplayImage;
import com.selnoto.util.Loger;
import com.selnoto.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class WelcomePageAdapter  extends PagerAdapter {

    private final String tag = "WelcomePagerAdapter";
    /**
     * String resource ids indexed by page position; an entry of 0 (the constructor default) means
     * the page shows no caption.
     */
    private int[] strIDS;
    private Context mContext;
    private int[] imagesIDS;

    private LayoutInflater layoutInflater;

    long t1,t2;

    public WelcomePageAdapter(Context context, int[] arrayID) {
        this.mContext=context;
        layoutInflater = LayoutInflater.from(context);
        this.imagesIDS = arrayID;
        strIDS=new int[]{0,0};
    }

    @Override
    public int getCount() {
        // The page count follows the image array alone, so a null array passed to the constructor
        // fails here.
        return imagesIDS.length;
    }

    /**
     * 判断是否由对象生成界面
     *
     * */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page's root view itself, so an identity
        // comparison is enough.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always hands back the inflated View as the key.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated with attachToRoot false so the container's layout params apply; the view is
        // attached explicitly further down.
        View imageLayout = layoutInflater.inflate(R.layout.welcome_item, container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) imageLayout.findViewById(R.id.welcomeitem_img);
        TextView welcomeTv = (TextView) imageLayout.findViewById(R.id.welcomeTv);
        Loger.i(tag,"--position:"+position+"strIDS[position]"+strIDS[position]);
        // Only a positive id is resolved to text; otherwise the caption is set to an empty string.
        if(strIDS[position]>0){
            welcomeTv.setText(StringUtils.getString(strIDS[position]));
        }else {
            welcomeTv.setText("");
        }
        DisplayImage.getInstance().displayResImage(imageView,imagesIDS[position]);

        // Added at child index 0; the same view is returned below as the page key.
        container.addView(imageLayout, 0);

        return imageLayout;
    }


}
