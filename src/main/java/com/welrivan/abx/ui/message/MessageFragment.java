package com.welrivan.abx.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivan.abx.R;

public class MessageFragment extends Fragment{
	private String tag = getClass().getSimpleName();
	private TextView label;
	
	public MessageFragment(){};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_discovery, null);
		
		return view;
	}
}
