/*
 * Connects the welcome layout's pager, dot row and start button to a WelcomeActivity and routes
 * the button's clicks to its onClick. bind looks up and casts each required view by id; unbind
 * clears the three fields.
 */
package com.selnoto.camera.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnoto.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity>
		implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.guide_pager, "field 'guidePager'");
		target.guidePager = finder.castView(view, R.id.guide_pager, "field 'guidePager'");
		view = finder.findRequiredView(source, R.id.viewGroup, "field 'viewGroup'");
		target.viewGroup = finder.castView(view, R.id.viewGroup, "field 'viewGroup'");
		view = finder.findRequiredView(source, R.id.beginTv, "field 'beginTv' and method 'onClick'");
		target.beginTv = finder.castView(view, R.id.beginTv, "field 'beginTv'");
		// Taps go through DebouncingOnClickListener before reaching target.onClick. The listener
		// remains on the view after unbind, which only nulls the fields.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target)
	{
		target.guidePager = null;
		target.viewGroup = null;
		target.beginTv = null;
	}
}
