/*
 * Feeds a RecyclerView with experience cards. Each row shows a cover image sized to the screen
 * width, a title, a nickname, an abstract and a round bordered avatar, and a tap opens a web page
 * for that entry. onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder and
 * populateItem, which read rows through getExperience from a list that grows only through
 * addExperiences. The DisplayMetrics passed to the constructor sets the cover size for every row.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.ExperienceModel.ExList;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class ExperienceAdapter extends
		RecyclerView.Adapter<ExperienceAdapter.ViewHolder> {

	/**
	 * Starts empty, so getItemCount is 0 until addExperiences runs; the list is only ever appended
	 * to.
	 */
	private List<ExList> experienceList = new ArrayList<ExList>();
	private DisplayMetrics displayMetrics;
	Context context;

	public ExperienceAdapter(Context context, DisplayMetrics displayMetrics) {
		super();
		this.displayMetrics = displayMetrics;
		this.context = context;
	}

	public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so layout params on the XML root are not applied.
		View view = View.inflate(parent.getContext(), R.layout.item_experence,
				null);
		return new ViewHolder(view);
	}

	public void populateItem(ViewHolder viewHolder, final int position) {
		// Forces a 4:3 cover at full screen width; for example, a screen 1080 px wide gives a
		// cover of 1080 x 810.
		ViewGroup.LayoutParams lp = viewHolder.backgroundView.getLayoutParams();
		lp.width = displayMetrics.widthPixels;
		lp.height = displayMetrics.widthPixels * 3 / 4;
		viewHolder.backgroundView.setLayoutParams(lp);
		// The cover path from the model becomes an absolute URL by prefixing the image host and
		// appending a fixed size suffix.
		ImageLoader.getInstance().displayImage(
				"http://img.cdn.example/" + getExperience(position).getCoverImg()
						+ "?imageView2/1/w/800/h/600",
				new ImageViewAware(viewHolder.backgroundView),
				DisplayOptionsUtil.getDefaultOptions());
		viewHolder.nameView.setText(getExperience(position).getTitle());
		viewHolder.nicknameView.setText(getExperience(position).getNickName());
		viewHolder.remarkView.setText(getExperience(position).getAbstract());

		viewHolder.headView.setBorderWidth(4);
		viewHolder.headView.setBorderColor(context.getResources().getColor(
				R.color.white));
		String headImg = getExperience(position).getHeadURL();
		// Avatar values that already start with "http" are used as they are; bare paths get the
		// same host prefix and a smaller size suffix.
		if (!headImg.startsWith("http")) {
			headImg = "http://img.cdn.example/" + headImg + "?imageView2/1/w/80/h/80";
		}
		ImageLoader.getInstance().displayImage(headImg,
				viewHolder.headView, DisplayOptionsUtil.getDefaultOptions());

		// A new listener is set on each bind. It captures the bind-time position and looks the
		// entry up again on tap, so the page opens with that row's id.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity
						.startActivity(
								context,
								"http://m.site.example/new_page/android_h5/exp/exp_detail.html?exid="
										+ getExperience(position).getId(), "经验");
			}
		});
	}

	@Override
	public int getItemCount() {
		return experienceList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		populateItem(holder, position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return inflateViewHolder(parent, viewType);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView backgroundView;
		public TextView nicknameView;
		public TextView nameView;
		public TextView remarkView;
		public CircleImageView headView;

		public ViewHolder(View v) {
			super(v);
			backgroundView = (ImageView) v.findViewById(R.id.background);
			nameView = (TextView) v.findViewById(R.id.experience_name);
			nicknameView = (TextView) v.findViewById(R.id.nickname);
			remarkView = (TextView) v.findViewById(R.id.remark);
			headView = (CircleImageView) v.findViewById(R.id.head_img);
		}
	}

	public ExList getExperience(int position) {
		return experienceList.get(position);
	}

	public void addExperiences(List<ExList> experiences) {
		this.experienceList.addAll(experiences);
		// Notifies only the appended range; for example, 10 existing rows plus 5 new ones give a
		// start of 15 - 5 = 10 and a count of 5.
		notifyItemRangeInserted(this.experienceList.size() - experiences.size(),
				experiences.size());
	}
}
