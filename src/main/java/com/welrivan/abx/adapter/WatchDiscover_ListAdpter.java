/*
 * Lists discover users from a caller-supplied ArrayList, showing each user's name, age and sex,
 * follow and fan counts, a round avatar and a follow toggle. The adapter keeps the caller's list
 * itself, so changes either side makes to it are shared. getView inflates a row only when none is
 * recycled, then looks up its children and reapplies content and listeners on each call. The
 * avatar is fetched with ImageLoader.loadImage into the row's RoundCornerImageView, guarded by
 * that view's tag. The follow icon calls changeFollow, which sends an HTTP request and, on a 200
 * status, flips the icon and the stored follow state.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.DiscoverUser;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.RoundCornerImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.apache.http.Header;

import java.util.ArrayList;

public class WatchDiscover_ListAdpter extends BaseAdapter{


	Context context;

	ArrayList<DiscoverUser> discoverUsers;
	/**
	 * Follow and unfollow toast texts, read once from string resources in the constructor.
	 */
	String addFollowText ;
	String cancelFollowText;
	
	public WatchDiscover_ListAdpter(ArrayList<DiscoverUser> discoverUsers, Context context) {
		this.context = context;
		this.discoverUsers = discoverUsers;
		// imageLoader is assigned here, although its field is declared further down the class.
		imageLoader = ImageLoader.getInstance();
		addFollowText = context.getResources().getString(R.string.addfollow);
		cancelFollowText = context.getResources().getString(R.string.cancelfollow);
	}
 
	@Override
	public int getCount() {
		return discoverUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int  position, View view, ViewGroup parent) {
		// Content and the follow listener are set on every call, so a recycled view shows the
		// current row's text, image and follow target.
		if(null == view){
			
			view = View.inflate(context, R.layout.fragment_discoverwatch_item, null);
		}
			// No holder is kept, so every call repeats these findViewById lookups.
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView sex_old = (TextView) view.findViewById(R.id.sex_old);
			TextView consider_num = (TextView) view.findViewById(R.id.consider_num);
			final ImageView follow_btn = (ImageView)view.findViewById(R.id.mu_btn);
			// A follow state above zero shows the red icon; otherwise the gray one.
			if(discoverUsers.get(position).getFollowStat()>0){
				follow_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.followred));
			}else{
				follow_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.followgray));
			}
				follow_btn.setOnClickListener(new  View.OnClickListener() {
				public void onClick(View v){
					// Passes the follow state as it is at click time, so repeated taps alternate
					// between follow and unfollow once each success has updated the list.
					changeFollow(""+discoverUsers.get(position).getUserId(), discoverUsers.get(position).getFollowStat()>0, follow_btn, position);

				}

			});
			
			final RoundCornerImageView roundImage = (RoundCornerImageView) view.findViewById(R.id.rcig);
			
			name.setText(discoverUsers.get(position).getNickName());
		
			// Sex 0 picks the first label and any other value the second; the age is printed as
			// stored.
			sex_old.setText(discoverUsers.get(position).getAge() + "岁 / "+(discoverUsers.get(position).getSex() == 0 ? "MEN" :"WOMAN"));
			
			// The counts are wrapped in big tags and rendered through Html.fromHtml, so the
			// numbers show larger than their labels.
			consider_num.setText(Html.fromHtml("<big>"+discoverUsers.get(position).getFollowsNum()+"</big> 关注     <big>"+discoverUsers.get(position).getFansNum()+"</big> 粉丝"));


			String imgURL = discoverUsers.get(position)
					.getHeadURL();

			if (!imgURL.startsWith("http://")){
				imgURL = "http://images.example/" + imgURL
						+ "?imageView2/1/w/120/h/120";
				}
			final String rowURL = imgURL;
			// The tag records which URL the row now wants; a recycled row gets a new tag, so a
			// late result for the old URL no longer matches and is dropped.
			roundImage.setTag(rowURL);
			
			
			imageLoader.loadImage(imgURL, new ImageLoadingListener(){
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap bitmap) {
					if (rowURL.equals(roundImage.getTag()))
						roundImage.setImageDrawable(new BitmapDrawable(bitmap));
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,	FailReason failReason) {
					if (rowURL.equals(roundImage.getTag()))
						roundImage.setImageDrawable(context.getResources().getDrawable(R.drawable.nopic_small));
				}
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The placeholder is set at the start of the load without checking the tag.
					roundImage.setImageDrawable(context.getResources().getDrawable(R.drawable.nopic_small));
				}
			});
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,UserHomePageActivity.class);
				Bundle bundle = new Bundle();
				// The user id is passed to the started activity under the "userid" extra.
				bundle.putString("userid", discoverUsers.get(position).getUserId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		
		
		return view;
	}

	private ImageLoader imageLoader;
	
	/**
	 * Sends the follow request for followId; istype is 1 when the user is already followed and 0
	 * otherwise.
	 */
	final void changeFollow(String followId, final boolean isFollowed, final ImageView imageView, final int position){
		
		RequestParams rp = new RequestParams();
		rp.put("type", "UsersFollows");
		rp.put("userid", Config.getUid(context));
		rp.put("followid", followId);
		rp.put("istype", (isFollowed?1:0)+"");
		HttpUtil.sendRequest(context, "GET", "http://api.example//www/Interface/Interface.aspx", rp, new HttpUtil.HttpCallBack() {
            @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
            	// Only status 200 updates anything; onFailure is empty, so a failed request leaves
            	// the icon and the stored state unchanged.
            	if (statusCode == 200) {

            		// bl is the new state: true means the user is now followed.
            		boolean bl = !isFollowed;
            		
            		if(bl){
        				Toast.makeText(context,addFollowText, Toast.LENGTH_SHORT).show();
        				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.followred));
        			}else{
        				Toast.makeText(context, cancelFollowText, Toast.LENGTH_SHORT).show();
        				imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.followgray));
        			}
            		
            		// Writing the new state back keeps the next bind and the next tap consistent
            		// with the icon.
            		discoverUsers.get(position).setFollowStat(bl?1:0);
            		
            	}
            	
            }
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
            	
            }
        });
	}

	
}
