/*
 * ButterKnife binder for AdWebViewAct: bind finds the back image, title text and WebView by id,
 * stores them in the activity's fields and attaches a click listener on the back view that calls
 * back(); unbind clears those fields again.
 */
package com.selnoto.library.ad.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnoto.R;

public class AdWebViewAct$$ViewBinder<T extends com.selnoto.library.ad.act.AdWebViewAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.ivBack, "field 'back'");
    // DebouncingOnClickListener drops clicks that come in rapid succession, so back() is not run
    // twice for one tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
    target.title = finder.castView(view, R.id.tvTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the activity's references to the views.
    target.back = null;
    target.title = null;
    target.web = null;
  }
}
