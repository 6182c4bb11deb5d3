/*
 * Binds ShareAdapter.ViewHolder's two views by id and clears them on unbind; findRequiredView
 * fails with the given field description when the layout lacks an id.
 */
package com.selnoto.share;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnoto.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShareAdapter$ViewHolder$$ViewBinder<T extends ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iconIv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.iconIv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.strTv, "field 'strTv'");
    target.strTv = finder.castView(view, R.id.strTv, "field 'strTv'");
  }

  /**
   * Nulling both fields makes the holder drop its view references.
   */
  @Override public void unbind(T target) {
    target.iconIv = null;
    target.strTv = null;
  }
}
