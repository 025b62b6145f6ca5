/*
 * Shows a toast with a custom layout and the given gravity, but drops the request when fewer than
 * time milliseconds have passed since the last toast shown. lastTime is static and shared by every
 * caller. For example, with time 2000, a second call 1500 ms after the first shows nothing.
 */
package com.zennetro.jrj.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.R;

public class MyToast {
    static long lastTime = 0;
    public MyToast(Context context){

    }

    public static void showToast(Context context, String message, int position, int time) {
        long elapsed = System.currentTimeMillis() - lastTime;
        if(elapsed > time){
            View v = LayoutInflater.from(context).inflate(R.layout.toast,null);
            Toast toast =new Toast(context);
            TextView textTV = (TextView)v.findViewById(R.id.toast_text);
            // setDuration takes LENGTH_SHORT or LENGTH_LONG; the callers' 2000 ms is the short one.
            toast.setDuration(Toast.LENGTH_SHORT);
            textTV.setText(message);
            toast.setGravity(position,0,0);
            toast.setView(v);

            toast.show();
            lastTime = System.currentTimeMillis();
        }

    }


}
