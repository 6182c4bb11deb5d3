/*
 * Shows a photo with a measuring overlay and lets the user save or share a captured image of the
 * result. onCreate binds the views, then init reads the photo path and an optional pixel value
 * from the launching intent. It computes that value through BitmapUtil when it is absent, and
 * closes the screen if the value is zero or the photo can't be scaled to screen width. blindData
 * hands the scaled bitmap, the value and a model to the overlay view, which calls back through
 * Updata with a length to display. The save and share handlers both hide the controls, snapshot
 * the root layout to a file, then restore the controls.
 */
package com.selnoto.camera.act;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnoto.R;
import com.selnoto.camera.model.MeasureFishModel;
import com.selnoto.camera.view.CameraMeasureFishView;
import com.selnoto.camera.view.StrokeTextView;
import com.selnoto.share.SelectSharePopupWindow;
import com.selnoto.share.Share;
import com.selnoto.share.ShareType;
import com.selnoto.util.BitmapUtil;
import com.selnoto.util.DensityUtils;
import com.selnoto.util.StringUtils;
import com.selnoto.util.SystemTool;
import com.dalnofen.gallery.utils.AndroidUtilities;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class CameraMeasureAct extends Activity implements
		CameraMeasureFishView.CameraMeasureFishViewUpdata
{
	/**
	 * Passed to the overlay view in blindData; its tag height is set to 15 before the view
	 * receives it.
	 */
	private MeasureFishModel measureFishModel;

	private Context mContext;

	int mScreenW;
	int mScreenH;
	float mFishLength;

	private Bitmap mBitmap;

	private static final String TAG = CameraMeasureAct.class.getName();

	private String mOldPath;

	private String mOriginImg;// 原图

	/**
	 * A value of zero is treated as a failed recognition and closes the screen in init.
	 */
	private double mResultPixes;// 从主页传递过来

	@Bind(R.id.rulerView)
	CameraMeasureFishView rulerView;

	@Bind(R.id.camera_center)
	LinearLayout camera_center;

	@Bind(R.id.fishlength)
	StrokeTextView fishlength;

	@Bind(R.id.relRoot)
	RelativeLayout relRoot;

	// 返回
	@Bind(R.id.back)
	ImageView back;

	// 分享
	@Bind(R.id.share)
	ImageView share;

	// 保存
	@Bind(R.id.save)
	ImageView save;

	// 鱼类名称
	@Bind(R.id.setFished)
	EditText setFished;
	// 鱼类名称
	@Bind(R.id.setFishedTv)
	TextView setFishedTv;

	/**
	 * Snapshot of relRoot taken on save or share, kept in a field so onDestroy can recycle it.
	 */
	Bitmap thumbBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_camera_measure);
		// Binding must come before setFished.clearFocus and init, since both use the fields the
		// generated binder fills.
		ButterKnife.bind(this);
		setFished.clearFocus();
		init(savedInstanceState);

	}

	protected void init(Bundle savedInstanceState)
	{
		mContext = this;
		mScreenW = DensityUtils.getScreenW(mContext);
		mScreenH = DensityUtils.getScreenH(mContext);

		measureFishModel = new MeasureFishModel();
		measureFishModel.setTagH(15);
		// Without extras there is no photo, so the screen finishes. The click listeners below are
		// still attached, because finish does not end this method.
		if (getIntent().getExtras() != null)
		{
			mOldPath = getIntent().getExtras().getString("object");
			String measureFishPo = getIntent().getExtras().getString(
					"resultPixes");
			// The resultPixes extra is read as a string. When it is missing or empty, the value is
			// computed from the photo file; otherwise it is parsed with Double.valueOf, which
			// throws on non-numeric text.
			if (TextUtils.isEmpty(measureFishPo))
			{
				mResultPixes = BitmapUtil.addOpenCv(mOldPath, mContext);
			} else
			{
				mResultPixes = Double.valueOf(measureFishPo);
			}

			if (mResultPixes == 0)
			{
				Toast.makeText(this, R.string.Camera_Home_NotRecogTip,
						Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}
			// The photo is scaled to the screen width; a null result ends the screen with a short
			// toast instead of drawing the overlay.
			mBitmap = BitmapUtil.zoomImg(mOldPath, mScreenW);
			if (mBitmap == null)
			{
				Toast.makeText(mContext, "暂不支持该相机", Toast.LENGTH_SHORT).show();
				this.finish();
				return;
			}
			// Reached only after both checks pass, so mBitmap is non-null inside blindData.
			blindData();
		} else
		{
			finish();
		}

		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startIntent();
			}
		});
		save.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 截屏前隐藏分享/保存
				back.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				share.setVisibility(View.GONE);
				setFished.setVisibility(View.GONE);

				// The title falls back to a string resource when the name field is empty. It is
				// written into setFishedTv so the name appears in the snapshot while the editable
				// field is hidden.
				String title = StringUtils
						.getString(R.string.Camera_Home_GeneralCamera);
				if (!TextUtils.isEmpty(setFished.getText()))
				{
					title = setFished.getText().toString();
				}
				setFishedTv.setText(title);
				// getDrawingCache returns the layout as it is drawn now, which is why the buttons
				// and edit field are hidden first. The bitmap is saved through saveExifBitmap, and
				// its path goes to the photo scan.
				relRoot.setDrawingCacheEnabled(true);
				thumbBitmap = relRoot.getDrawingCache();

				mOriginImg = BitmapUtil.saveExifBitmap(thumbBitmap, mContext);

				// 通知相册刷新
				SystemTool.scanPhotos(mOriginImg, getApplicationContext());

				Toast.makeText(mContext,
						StringUtils.getString(R.string.Camera_Home_SaveSucc),
						Toast.LENGTH_SHORT).show();
				// 在显示出来
				back.setVisibility(View.VISIBLE);
				// Once the file is written, the controls come back and setFishedTv is cleared,
				// leaving the editable name field as the only visible title.
				save.setVisibility(View.VISIBLE);
				share.setVisibility(View.VISIBLE);

				setFishedTv.setText("");
				setFished.setVisibility(View.VISIBLE);
			}
		});
		share.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 截屏前隐藏分享/保存
				back.setVisibility(View.GONE);
				save.setVisibility(View.GONE);
				share.setVisibility(View.GONE);
				// 鱼类名称
				setFished.setVisibility(View.GONE);

				String title = StringUtils
						.getString(R.string.Camera_Home_GeneralCamera);
				if (!TextUtils.isEmpty(setFished.getText()))
				{
					title = setFished.getText().toString();
				}
				setFishedTv.setText(title);
				relRoot.setDrawingCacheEnabled(true);

				thumbBitmap = relRoot.getDrawingCache();
				// Same snapshot steps as the save handler, but the saved path goes to a Share of
				// type ImgAmountfish shown in a popup at the bottom centre.
				String path = BitmapUtil.saveExifBitmap(thumbBitmap, mContext);
				Share shareV = new Share(ShareType.ImgAmountfish, path);

				SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(
						mContext, shareV);
				// 显示窗口
				menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

				Uri uri = Uri.fromFile(new File(path));
				// 在显示出来
				back.setVisibility(View.VISIBLE);
				save.setVisibility(View.VISIBLE);
				share.setVisibility(View.VISIBLE);

				setFishedTv.setText("");
				setFished.setVisibility(View.VISIBLE);

				Log.d("share", "uri:" + uri);

			}
		});
	}

	private void blindData()
	{

		// The overlay view takes the scaled bitmap's height. The pixel value is set before setBG,
		// which receives this activity as the listener that Updata is called on.
		rulerView.getLayoutParams().height = mBitmap.getHeight();
		rulerView.setOpenCvCallbackValue(mResultPixes);
		rulerView.setBG(mBitmap, measureFishModel, CameraMeasureAct.this);
		rulerView.setShow(true);
		rulerView.setSave(true);
	}

	@Override
	public void Updata(float mFishLength2)
	{
		this.mFishLength = mFishLength2;
		// Example: 23.5 gives "23.5cm" of length 6. Characters 0 to 4 get the number style and 4
		// to 6 the unit style, because the suffix is always two characters.
		SpannableString spanName = new SpannableString(mFishLength2 + "cm");

		spanName.setSpan(
				new TextAppearanceSpan(this, R.style.catches_fish_lenght), 0,
				(mFishLength2 + "cm").length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanName.setSpan(
				new TextAppearanceSpan(this, R.style.catches_fish_cm),
				(mFishLength2 + "cm").length() - 2,
				(mFishLength2 + "cm").length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		fishlength.setText(spanName);
		
		// The typeface named fish3.ttf is applied again on every update, after the text is set.
		Typeface typeface = AndroidUtilities.getTypeface("fish3.ttf");
		fishlength.setTypeface(typeface);
	}

	@Override
	public void setViewShow(boolean show)
	{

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

	void startIntent()
	{
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen through startIntent, and the key event still goes on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			startIntent();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Each bitmap is recycled only if present and not yet recycled, so a screen closed early
		// in init, before either exists, skips both.
		if (mBitmap != null && !mBitmap.isRecycled())
		{
			mBitmap.recycle();
			System.gc();
		}
		if (thumbBitmap != null && !thumbBitmap.isRecycled())
		{
			thumbBitmap.recycle();
			System.gc();
		}
	}
}
