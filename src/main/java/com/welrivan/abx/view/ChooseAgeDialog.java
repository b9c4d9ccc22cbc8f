/*
 * Dialog anchored to the bottom of the screen with a wheel of ages 0 to 99, each labelled with the
 * suffix "岁". OK passes the selected label to the optional callback and dismisses the dialog, and
 * cancel only dismisses. The wheel is created in onCreate, so setAge and getAge need the dialog to
 * have been created first.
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

public class ChooseAgeDialog extends Dialog {

	WheelView wheelView;
	Button okButton, cancelButton;
	ArrayWheelAdapter wheelAdapter;
	private ChooseAgeDialog(Context context, int theme) {
		super(context, theme);
	}
	public ChooseAgeDialog(Context context) {
		this(context, R.style.CustomDialog);
		// Requested in the constructor, before onCreate sets the content view.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_age);
		wheelView = (WheelView) findViewById(R.id.wheelview);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);

		// Item i is labelled i followed by "岁", so each wheel index equals the age.
		String[] strings = new String[100];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = i + "岁";
		}
		wheelAdapter = new ArrayWheelAdapter(getContext(), strings);
		wheelView.setViewAdapter(wheelAdapter);
		wheelView.setDrawShadows(false);


		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback is optional, and the dialog is dismissed either way.
				if (onClickOk != null) onClickOk.onClick(getAge());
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
	public void setAge(String age) {
		// Strips the suffix and parses the rest. For example, "25岁" gives 25, which selects wheel
		// index 25. Text that is not a number throws NumberFormatException.
		wheelView.setCurrentItem(Integer.parseInt(age.replace("岁", "")));
	}
	public String getAge() {
		// Wheel index 25 becomes "25岁".
		return wheelView.getCurrentItem() + "岁";
	}
	private ChooseAgeDialog.OnClickOk onClickOk;
	public interface OnClickOk {
		void onClick(String age);
	}
	public void setOnClickOk(ChooseAgeDialog.OnClickOk onClickOk) {
		this.onClickOk = onClickOk;
	}
}
