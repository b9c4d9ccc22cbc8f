/*
 * Shows one page of a five-page introductory sequence. The page index is kept in the fragment's
 * arguments and read back in onCreateView, where it picks one of five drawables. On the last page
 * (index 4) a button is also shown that opens MainActivity and finishes the hosting activity. The
 * one-argument constructor must be used to set the page; the no-argument constructor leaves
 * position at 0, so the first page shows.
 */
package com.welrivan.abx.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

@SuppressLint("ValidFragment")
public class GuideFragment extends Fragment {

    ImageView imageView;
    Button startButton;
    int position = 0;

    public GuideFragment(){

    }
    public GuideFragment(int position){
        // Kept as an argument, which onCreateView reads: a fragment that the pager restores is made
        // with no arguments.
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments, position keeps its initial 0. A missing "position" key also reads
        // back as 0.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        View view = inflater.inflate(R.layout.fragment_guide,null);
        imageView = ButterKnife.findById(view, R.id.image);
        startButton = ButterKnife.findById(view, R.id.startButton);
        // A position outside 0 to 4 matches no case, so the image keeps whatever the inflated
        // layout gives it.
        switch (position) {
            case 0:
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guide1));
                break;
            case 1:
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guide2));
                break;
            case 2:
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guide3));
                break;
            case 3:
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guide4));
                break;
            case 4:
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guide5));
                // Only the fifth page sets the button visible and gives it a listener.
                startButton.setVisibility(View.VISIBLE);
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),MainActivity.class));
                        // Finishing the host activity takes the guide off the back stack, so
                        // pressing Back in MainActivity does not return to it.
                        getActivity().finish();
                    }
                });
                break;
        }
        return view;
    }
}
