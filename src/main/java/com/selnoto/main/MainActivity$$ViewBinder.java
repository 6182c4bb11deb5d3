/*
 * Connects MainActivity's annotated fields to views in its layout. bind looks up each required
 * view by id, casts it to the field's type and stores it. It also routes clicks on finishTv
 * through a debouncing listener into MainActivity.onClick. unbind nulls the same four fields so
 * the activity no longer holds its views.
 */
package com.selnoto.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnoto.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife puts in its error if the id is not found in the
    // layout.
    view = finder.findRequiredView(source, R.id.adPager, "field 'adPager'");
    target.adPager = finder.castView(view, R.id.adPager, "field 'adPager'");
    view = finder.findRequiredView(source, R.id.angler, "field 'angler'");
    target.angler = finder.castView(view, R.id.angler, "field 'angler'");
    view = finder.findRequiredView(source, R.id.attentionPicIv, "field 'attentionPicIv'");
    target.attentionPicIv = finder.castView(view, R.id.attentionPicIv, "field 'attentionPicIv'");
    view = finder.findRequiredView(source, R.id.finishTv, "field 'finishTv' and method 'onClick'");
    target.finishTv = finder.castView(view, R.id.finishTv, "field 'finishTv'");
    // The debouncing wrapper drops rapid repeat clicks, so one double tap does not run onClick
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.adPager = null;
    target.angler = null;
    target.attentionPicIv = null;
    target.finishTv = null;
  }
}
