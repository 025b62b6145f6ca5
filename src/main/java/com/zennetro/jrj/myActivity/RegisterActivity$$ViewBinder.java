/*
 * Copies the eight views that RegisterActivity's fields point at out of a layout source, and later
 * clears them. bind looks up each id through the finder, which fails with an error naming the
 * field when a required view is absent, then casts the view to the field's type. unbind sets the
 * same eight fields back to null. A new view field in RegisterActivity needs a matching pair of
 * lines in both methods, or it stays null.
 */
package com.zennetro.jrj.myActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetro.jrj.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is cast and stored in its field before
        // the next id is searched.
        View view;
        view = finder.findRequiredView(source, R.id.register01, "field 'register01'");
        target.register01 = finder.castView(view, R.id.register01, "field 'register01'");
        view = finder.findRequiredView(source, R.id.register02_left, "field 'register02_left'");
        target.register02_left = finder.castView(view, R.id.register02_left, "field 'register02_left'");
        view = finder.findRequiredView(source, R.id.register02_right, "field 'register02_right'");
        target.register02_right = finder.castView(view, R.id.register02_right, "field 'register02_right'");
        view = finder.findRequiredView(source, R.id.register03, "field 'register03'");
        target.register03 = finder.castView(view, R.id.register03, "field 'register03'");
        view = finder.findRequiredView(source, R.id.register01_zc, "field 'register01_zc'");
        target.register01_zc = finder.castView(view, R.id.register01_zc, "field 'register01_zc'");
        view = finder.findRequiredView(source, R.id.register_top_back, "field 'register_top_back'");
        target.register_top_back = finder.castView(view, R.id.register_top_back, "field 'register_top_back'");
        view = finder.findRequiredView(source, R.id.register_password_chacha02, "field 'register_password_chacha02'");
        target.register_password_chacha02 = finder.castView(view, R.id.register_password_chacha02, "field 'register_password_chacha02'");
        view = finder.findRequiredView(source, R.id.register04, "field 'register04'");
        target.register04 = finder.castView(view, R.id.register04, "field 'register04'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared here, so code that runs after unbind finds them null.
        target.register01 = null;
        target.register02_left = null;
        target.register02_right = null;
        target.register03 = null;
        target.register01_zc = null;
        target.register_top_back = null;
        target.register_password_chacha02 = null;
        target.register04 = null;
    }
}
