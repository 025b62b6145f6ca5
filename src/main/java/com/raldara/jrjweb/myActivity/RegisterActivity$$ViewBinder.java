/*
 * Binds the six view fields of a RegisterActivity, or a subclass, to their views by id, and clears
 * them again. bind looks up each id in source through the finder and casts the view to the field's
 * declared type. unbind sets the same six fields back to null. bind has to run before the activity
 * uses any of these fields.
 */
package com.raldara.jrjweb.myActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennetro.jrj.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    public RegisterActivity$$ViewBinder() {
    }

    /**
     * findRequiredView fails, with the given field description, if an id is absent from source,
     * and castView fails if the view is not of the field's type, so a layout change to any of
     * these ids must keep both the id and the widget type.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.register01, "field \'register01\'");
        target.register01 = (EditText)finder.castView(view, R.id.register01, "field \'register01\'");
        view = (View)finder.findRequiredView(source, R.id.register02_left, "field \'register02_left\'");
        target.register02_left = (EditText)finder.castView(view, R.id.register02_left, "field \'register02_left\'");
        view = (View)finder.findRequiredView(source, R.id.register02_right, "field \'register02_right\'");
        target.register02_right = (TextView)finder.castView(view, R.id.register02_right, "field \'register02_right\'");
        view = (View)finder.findRequiredView(source, R.id.register03, "field \'register03\'");
        target.register03 = (EditText)finder.castView(view, R.id.register03, "field \'register03\'");
        view = (View)finder.findRequiredView(source, R.id.register01_zc, "field \'register01_zc\'");
        target.register01_zc = (TextView)finder.castView(view, R.id.register01_zc, "field \'register01_zc\'");
        view = (View)finder.findRequiredView(source, R.id.register_top_back, "field \'register_top_back\'");
        target.register_top_back = (LinearLayout)finder.castView(view, R.id.register_top_back, "field \'register_top_back\'");
    }

    /**
     * Clears exactly the fields that bind assigns; a field added to bind needs a matching line
     * here.
     */
    public void unbind(T target) {
        target.register01 = null;
        target.register02_left = null;
        target.register02_right = null;
        target.register03 = null;
        target.register01_zc = null;
        target.register_top_back = null;
    }
}
