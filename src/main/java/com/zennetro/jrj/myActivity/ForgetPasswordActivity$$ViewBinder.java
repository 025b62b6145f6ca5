/*
 * Finds each view that ForgetPasswordActivity marks with @Bind, stores it in the matching field,
 * and clears those fields again on unbind. bind runs when the activity calls ButterKnife.bind,
 * before any field is used. findRequiredView fails when an id is absent from the given source, so
 * every listed view must exist there.
 */
package com.zennetro.jrj.myActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennetro.jrj.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.zennetro.jrj.myActivity.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {


  /**
   * Each pair finds a view by id and casts it to the field's type; the quoted text names the field
   * in the error raised when the view is missing or of another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wjmi_top_back, "field 'wjmi_top_back'");
    target.wjmi_top_back = finder.castView(view, R.id.wjmi_top_back, "field 'wjmi_top_back'");
    view = finder.findRequiredView(source, R.id.wjmm01, "field 'wjmm01'");
    target.wjmm01 = finder.castView(view, R.id.wjmm01, "field 'wjmm01'");
    view = finder.findRequiredView(source, R.id.wjmm02_left, "field 'wjmm02_left'");
    target.wjmm02_left = finder.castView(view, R.id.wjmm02_left, "field 'wjmm02_left'");
    view = finder.findRequiredView(source, R.id.wjmm02_right, "field 'wjmm02_right'");
    target.wjmm02_right = finder.castView(view, R.id.wjmm02_right, "field 'wjmm02_right'");
    view = finder.findRequiredView(source, R.id.wjmm03, "field 'wjmm03'");
    target.wjmm03 = finder.castView(view, R.id.wjmm03, "field 'wjmm03'");
    view = finder.findRequiredView(source, R.id.wjmmtj, "field 'wjmmtj'");
    target.wjmmtj = finder.castView(view, R.id.wjmmtj, "field 'wjmmtj'");
  }

  /**
   * Drops all six view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.wjmi_top_back = null;
    target.wjmm01 = null;
    target.wjmm02_left = null;
    target.wjmm02_right = null;
    target.wjmm03 = null;
    target.wjmmtj = null;
  }
}
