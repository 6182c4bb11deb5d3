/*
 * Runs a two-page welcome guide and opens the home screen from its last page. init picks the page
 * images for the configured or system language, builds one dot per image, and attaches the adapter
 * and this activity as page listener. The page callbacks move the selected dot and show the start
 * button only on the last page. onClick, reached through the generated binder, records that the
 * welcome was seen and finishes.
 */
package com.selnoto.camera.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnoto.R;
import com.selnoto.camera.adapter.WelcomePageAdapter;
import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.util.LanguageUtil;
import com.selnoto.util.Loger;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class WelcomeActivity extends Activity implements
		ViewPager.OnPageChangeListener
{
	String tag = "WelcomeActivity";

	@Bind(R.id.guide_pager)
	ViewPager guidePager;

	@Bind(R.id.viewGroup)
	LinearLayout viewGroup;

	@Bind(R.id.beginTv)
	TextView beginTv;

	// 底部小圆点图片
	private ImageView[] tips;
	/**
	 * init overwrites both entries for the chosen language, so the array length, which sets the
	 * dot and page count, stays two.
	 */
	private int[] imagesIDS = { R.drawable.welcome_one_ch,
			R.drawable.welcome_two_ch };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_welcome);
		ButterKnife.bind(this);
		init();
	}

	/**
	 * 初始化
	 */
	@SuppressWarnings("deprecation")
	public void init()
	{
		// 从本地取出当前应用的语言设置
		String language = LanguageUtil.getInstance().getConfigLanguage();
		// 如果为空，则获取系统语言
		if (TextUtils.isEmpty(language))
		{
			Locale locale = Locale.getDefault();
			language = locale.getLanguage();
			// A system Chinese locale becomes zh_Hans when the country is CN and zh_Hant for any
			// other country, matching the names the branches below test.
			if (language.equalsIgnoreCase("zh"))
			{
				if (locale.getCountry().equalsIgnoreCase("cn"))
				{
					language = "zh_Hans";
				} else
				{
					language = "zh_Hant";
				}
			}
		}

		// Comparisons ignore case; any language not matched, for example fr, falls back to the
		// English images.
		if (language.equalsIgnoreCase("zh_Hant"))// 繁体
		{
			imagesIDS[0] = R.drawable.welcome_one_zhwt;
			imagesIDS[1] = R.drawable.welcome_two_zhwt;
		} else if (language.equalsIgnoreCase("ja"))// 日本
		{
			imagesIDS[0] = R.drawable.welcome_one_ja;
			imagesIDS[1] = R.drawable.welcome_two_ja;
		} else if (language.equalsIgnoreCase("en"))// 英语
		{
			imagesIDS[0] = R.drawable.welcome_one_en;
			imagesIDS[1] = R.drawable.welcome_two_en;
		} else if(language.equalsIgnoreCase("zh_Hans")){// 中文简体
			imagesIDS[0] = R.drawable.welcome_one_ch;
			imagesIDS[1] = R.drawable.welcome_two_ch;
		} else{//其它语言暂时显示英文
			imagesIDS[0] = R.drawable.welcome_one_en;
			imagesIDS[1] = R.drawable.welcome_two_en;
		}
		
		tips = new ImageView[imagesIDS.length];// 实例化小圆点的数量

		addViewGroup();// 初始化小圆点

		guidePager.setAdapter(new WelcomePageAdapter(this, imagesIDS));
		guidePager.addOnPageChangeListener(this); // ViewPager滑动事件监听
		// The button starts hidden, and the page callbacks reveal it once the last page is
		// reached.
		beginTv.setVisibility(View.GONE);
	}

	@OnClick(R.id.beginTv)
	public void onClick(View v)
	{
		Intent i = new Intent();
		switch (v.getId())
		{
		case R.id.beginTv: // 开始使用
			// The tap is ignored unless the pager is on the last page, index 1 with two images.
			// The welcome flag is set and saved before the screen finishes.
			if (guidePager.getCurrentItem() == imagesIDS.length - 1)
			{
				i.setClass(this, HomeActivity.class);
				startActivity(i);
				CatchesPreferences.setWelcome(true);
				CatchesPreferences.save();
				this.finish();
			}
			break;
		}

	}

	/**
	 * 添加小圆点
	 **/
	private void addViewGroup()
	{
		// 这里实现的是将底部小点点显示到画面中
		viewGroup.removeAllViews();
		for (int i = 0; i < tips.length; i++)
		{
			ImageView imageView = new ImageView(this);
			// These 5 by 5 params are replaced when addView applies the wrap-content LinearLayout
			// params below, which give each dot 8 pixels of margin on both sides.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
			tips[i] = imageView;

			if (i == 0)
			{
				tips[i].setBackgroundResource(R.drawable.dot_sel);
			} else
			{
				tips[i].setBackgroundResource(R.drawable.dot);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 8;
			layoutParams.rightMargin = 8;
			viewGroup.addView(imageView, layoutParams);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		Loger.i(tag, "onPageScrollStateChanged state:" + state);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// position is the leftmost visible page during a scroll. The button shows only while that is
		// the last page.
		if (position == imagesIDS.length - 1)
		{
			beginTv.setVisibility(View.VISIBLE);
		} else
		{
			beginTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		// 循环判断哪个图片被选中，然后将对应图片小圆点设置为选中状态
		if (tips != null)
		{
			// The selected index gets dot_sel and every other dot gets dot. The visibility set
			// inside the loop is overridden by the check after it, so the button ends VISIBLE on
			// the last page and GONE elsewhere.
			for (int i = 0; i < tips.length; i++)
			{
				if (i == position)
				{
					tips[i].setBackgroundResource(R.drawable.dot_sel);
				} else
				{
					tips[i].setBackgroundResource(R.drawable.dot);
				}
				if (position == tips.length - 1)
				{
					beginTv.setVisibility(View.VISIBLE);
				} else
				{
					beginTv.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (position == imagesIDS.length - 1)
		{
			beginTv.setVisibility(View.VISIBLE);
		} else
		{
			beginTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
