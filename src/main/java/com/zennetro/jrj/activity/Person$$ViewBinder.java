/*
 * Binds the seven view fields of a Person activity to their layout ids and clears them again. bind
 * finds each id in source through the Finder, which reports a failure with the quoted field
 * description if the view is absent, then casts it to the field's declared type. unbind nulls the
 * same seven fields so the activity no longer refers to the views.
 */
package com.zennetro.jrj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennetro.jrj.R;
import com.zennetro.jrj.view.CircleImageView;

public class Person$$ViewBinder<T extends Person> implements ButterKnife.ViewBinder<T>{
  /**
   * Reached through ButterKnife.bind(this) in Person.onCreate after setContentView, so every one
   * of these ids must exist in person_layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_headimage, "field 'person_headimage'");
    // castView returns the field's declared type, so person_headimage receives a CircleImageView
    // and person_back an ImageView.
    target.person_headimage = finder.castView(view, R.id.person_headimage, "field 'person_headimage'");
    view = finder.findRequiredView(source, R.id.person_nickname, "field 'person_nickname'");
    target.person_nickname = finder.castView(view, R.id.person_nickname, "field 'person_nickname'");
    view = finder.findRequiredView(source, R.id.person_phone, "field 'person_phone'");
    target.person_phone = finder.castView(view, R.id.person_phone, "field 'person_phone'");
    view = finder.findRequiredView(source, R.id.person_homeaddress, "field 'person_homeaddress'");
    target.person_homeaddress = finder.castView(view, R.id.person_homeaddress, "field 'person_homeaddress'");
    view = finder.findRequiredView(source, R.id.person_jobaddress, "field 'person_jobaddress'");
    target.person_jobaddress = finder.castView(view, R.id.person_jobaddress, "field 'person_jobaddress'");
    view = finder.findRequiredView(source, R.id.person_exit, "field 'person_exit'");
    target.person_exit = finder.castView(view, R.id.person_exit, "field 'person_exit'");
    view = finder.findRequiredView(source, R.id.person_back, "field 'person_back'");
    target.person_back = finder.castView(view, R.id.person_back, "field 'person_back'");
  }

  /**
   * The field list here must stay in step with bind; any field left out would keep its view.
   */
  @Override public void unbind(T target) {
    target.person_headimage = null;
    target.person_nickname = null;
    target.person_phone = null;
    target.person_homeaddress = null;
    target.person_jobaddress = null;
    target.person_exit = null;
    target.person_back = null;
  }
}
