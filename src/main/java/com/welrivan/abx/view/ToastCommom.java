/*
 * Provides static helpers that show a Toast with the custom R.layout.toast view near the top of
 * the screen: a long one with a fixed icon and a short one with the icon hidden. Each call
 * inflates a fresh layout, puts the text in its TextView and installs it with setView.
 */
package com.welrivan.abx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;

/**
 * Toast提示信息封装
 */
@SuppressLint("ResourceAsColor")
public class ToastCommom {
    //带小图标的提示信息
    public static void showIconToast(Context context,String text) {
        Toast toast;
        toast=Toast.makeText(context,text,Toast.LENGTH_LONG);
        // The offset is 200 raw pixels down from the top edge, not scaled by density.
        toast.setGravity(Gravity.TOP, 0, 200);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root means the layout's root layout parameters are not applied.
        View v=inflater.inflate(R.layout.toast, null);
        ImageView iv=(ImageView)v.findViewById(R.id.iv);
        iv.setImageResource(R.drawable.dida_icn_dlt_prs);
        TextView textView=(TextView)v.findViewById(R.id.text);
        textView.setText(text);
        toast.setView(v);
        toast.show();
    }

    //不带小图标的提示信息
    public static void showToast(Context context,String text) {
        Toast toast;
        toast=Toast.makeText(context,text,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 200);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v=inflater.inflate(R.layout.toast, null);
        ImageView iv=(ImageView)v.findViewById(R.id.iv);
        // GONE rather than INVISIBLE, so the icon takes no space and the text moves over.
        iv.setVisibility(View.GONE);
        TextView textView=(TextView)v.findViewById(R.id.text);
        textView.setText(text);
        toast.setView(v);
        toast.show();
    }
}
