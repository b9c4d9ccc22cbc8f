/*
 * Shows a bottom-anchored, untitled dialog with two linked wheels for picking a province and then
 * one of its cities, and reports the choice as one string. onCreate first fills both wheels with a
 * single blank entry, then asks GetRegion for the province list. When that succeeds, the list is
 * kept in provinces, both wheels are refilled, and moving the province wheel reloads the city
 * wheel. The OK button passes getPlace() to the listener set through setOnClickOk and closes the
 * dialog.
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
import com.welrivan.abx.domain.Province;
import com.welrivan.abx.util.net.GetRegion;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ChoosePlaceDialog extends Dialog {

    WheelView provinceWheel;
    WheelView cityWheel;
    Button okButton;
    Button cancelButton;

    ArrayWheelAdapter provinceAdapter;
    ArrayWheelAdapter cityAdapter;
    ArrayList<Province> provinces;

    OnClickOk clickListener;

    public interface OnClickOk {
        void onClick(String place);
    }

    /**
     * Private, so every instance is built through the public constructor with the CustomDialog
     * style.
     */
    private ChoosePlaceDialog(Context context, int theme) {
        super(context, theme);
    }

    public ChoosePlaceDialog(Context context) {
        this(context, R.style.CustomDialog);
        // Runs in the constructor, ahead of the setContentView call in onCreate, because window
        // features have to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_place);
        provinceWheel = (WheelView) findViewById(R.id.province);
        cityWheel = (WheelView) findViewById(R.id.city);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);
        // A one-item array holding an empty string, so each wheel has an adapter and shows a blank
        // row until the region list arrives, or for good if it never does.
        String[] s = new String[1];
        s[0] = "";
        provinceAdapter = new ArrayWheelAdapter<String>(getContext(), s);
        cityAdapter = new ArrayWheelAdapter<String>(getContext(), s);
        provinceWheel.setViewAdapter(provinceAdapter);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setDrawShadows(false);
        provinceWheel.setDrawShadows(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when no listener is set, so a missing setOnClickOk only
                // loses the result.
                if(clickListener != null){
                    clickListener.onClick(getPlace());
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        new GetRegion(getContext(), new GetRegion.CallBack() {
            @Override
            public void onSuccess(final ArrayList<Province> provinceList) {
                provinces = provinceList;
                provinceAdapter = new ArrayWheelAdapter<String>(getContext(), Province.getStringProvinceList(provinceList));
                // The city wheel starts on the first province's cities to match the province
                // wheel's initial index 0; this expects provinceList to hold at least one
                // province.
                cityAdapter = new ArrayWheelAdapter<String>(getContext(), provinceList.get(0).getCityList());
                provinceWheel.setViewAdapter(provinceAdapter);
                cityWheel.setViewAdapter(cityAdapter);

                // Registered only after a successful load, so the placeholder wheel never triggers
                // a city reload.
                provinceWheel.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(getContext(), provinceList.get(newValue).getCityList());
                        cityWheel.setViewAdapter(arrayWheelAdapter);
                        // Reset to the first city because the old index may exceed the new
                        // province's city count, e.g. index 7 when the new province has 3 cities.
                        cityWheel.setCurrentItem(0);
                    }
                });

            }

            // Nothing is done on failure: the wheels keep their blank entry and provinces stays
            // null.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Turns the two wheel indices into a place string through Province.getPlace; provinces is null
     * until the region callback has succeeded.
     */
    public String getPlace(){
        return Province.getPlace(provinceWheel.getCurrentItem(), cityWheel.getCurrentItem(), provinces);
    }

    public void setOnClickOk(OnClickOk clickListener) {
        this.clickListener = clickListener;
    }

}
