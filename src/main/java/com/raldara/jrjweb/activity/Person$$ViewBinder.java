/*
 * Binds the seven widget fields of Person to views found by resource id, and clears them again.
 * bind looks each required view up in the given source, casts it to the field's declared type and
 * assigns it. unbind sets the same seven fields back to null, so it pairs with an earlier bind on
 * the same target.
 */
package com.raldara.jrjweb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennetro.jrj.R;
import com.zennetro.jrj.view.CircleImageView;

public class Person$$ViewBinder<T extends Person> implements ButterKnife.ViewBinder<T>{
    /**
     * Each id is passed with text naming its field, which the Finder uses in the error it raises
     * when a required view is missing or has another type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.person_headimage, "field 'person_headimage'");
        target.person_headimage = (CircleImageView)finder.castView(view, R.id.person_headimage, "field 'person_headimage'");
        view = (View)finder.findRequiredView(source, R.id.person_nickname, "field 'person_nickname'");
        target.person_nickname = (TextView)finder.castView(view, R.id.person_nickname, "field 'person_nickname'");
        view = (View)finder.findRequiredView(source, R.id.person_phone, "field 'person_phone'");
        target.person_phone = (TextView)finder.castView(view, R.id.person_phone, "field 'person_phone'");
        view = (View)finder.findRequiredView(source, R.id.person_homeaddress, "field 'person_homeaddress'");
        target.person_homeaddress = (TextView)finder.castView(view, R.id.person_homeaddress, "field 'person_homeaddress'");
        view = (View)finder.findRequiredView(source, R.id.person_jobaddress, "field 'person_jobaddress'");
        target.person_jobaddress = (TextView)finder.castView(view, R.id.person_jobaddress, "field 'person_jobaddress'");
        view = (View)finder.findRequiredView(source, R.id.person_exit, "field 'person_exit'");
        target.person_exit = (TextView)finder.castView(view, R.id.person_exit, "field 'person_exit'");
        view = (View)finder.findRequiredView(source, R.id.person_back, "field 'person_back'");
        target.person_back = (ImageView)finder.castView(view, R.id.person_back, "field 'person_back'");
    }

    /**
     * Drops every view reference bound above. Any use of these fields after this and before
     * another bind sees null.
     */
    @Override
    public void unbind(T target) {
        target.person_headimage = null;
        target.person_nickname = null;
        target.person_phone = null;
        target.person_homeaddress = null;
        target.person_jobaddress = null;
        target.person_exit = null;
        target.person_back = null;
    }
}
