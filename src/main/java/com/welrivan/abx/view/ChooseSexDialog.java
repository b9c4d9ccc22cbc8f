/*
 * Shows a bottom-anchored, untitled dialog with one wheel holding two sex labels, and reports the
 * selected label to a listener when OK is pressed. onCreate builds the wheel, and setSex and
 * getSex map between a label and the wheel index, "男" at index 0 and "女" at index 1.
 */
package com.welrivan.abx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.welrivan.abx.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ChooseSexDialog extends Dialog {

    WheelView wheelView;
    Button okButton;
    Button cancelButton;

    ArrayWheelAdapter adapter;

    OnClickOk clickListener;

    public interface OnClickOk {
        void onClick(String sex);
    }

    private ChooseSexDialog(Context context, int theme) {
        super(context, theme);
    }

    public ChooseSexDialog(Context context) {
        this(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the dialog_choose_age layout, so the wheel is looked up by the generic wheelview
        // id.
        setContentView(R.layout.dialog_choose_age);
        wheelView = (WheelView) findViewById(R.id.wheelview);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);
        // The array order fixes the index mapping that setSex and getSex rely on.
        String[] s = new String[2];
        s[0] = "男";
        s[1] = "女";
        adapter = new ArrayWheelAdapter<String>(getContext(), s);
        wheelView.setViewAdapter(adapter);
        wheelView.setDrawShadows(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClick(getSex());
                }
                // Closes whether or not a listener was set.
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Needs onCreate to have run, since wheelView is only assigned there; any value other than "男"
     * selects index 1.
     */
    public void setSex(String sex){
        wheelView.setCurrentItem(sex.equals("男") ? 0 : 1);
    }

    public String getSex(){
        return wheelView.getCurrentItem() == 0 ? "男" : "女";
    }

    public void setOnClickOk(OnClickOk clickListener) {
        this.clickListener = clickListener;
    }

}
