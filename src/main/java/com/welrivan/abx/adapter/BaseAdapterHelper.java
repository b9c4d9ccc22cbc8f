/*
 * View holder for list adapters. get() inflates the layout the first time, stores the helper as
 * the root view's tag, and returns that same helper for a recycled view with its position updated.
 * findView caches child lookups by id, so a row searches its tree for each id once. Setters return
 * this for chaining. The asynchronous image methods tag the target view with its URI, and the
 * listeners apply a bitmap only while that tag still matches, so a recycled row never shows the
 * previous item's image.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welrivan.abx.view.RoundedImageView;

public class BaseAdapterHelper {

    /**
     * Filled lazily by findView and kept for the life of the row view.
     */
    private final SparseArray<View> views;
    /**
     * Package-visible so RoundedImageListener can load the placeholder resource through it.
     */
    final Context context;
    /**
     * Set to -1 when the helper comes from the public get without a position; getPosition then
     * throws.
     */
    private int position;
    private View convertView;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId,
            int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        // Passing the parent while not attaching lets the root keep the parent's layout params,
        // while the adapter still returns the view itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // This tag is how get() finds the helper again when the list hands back a recycled view.
        convertView.setTag(this);
    }

    public Context getContext() {
        return context;
    }

    public static BaseAdapterHelper get(Context context, View convertView,
            ViewGroup parent, int layoutId) {
        return get(context, convertView, parent, layoutId, -1);
    }

    /**
     * A non-null convertView must have been made by this class, or the tag cast fails. Only the
     * position is refreshed; layoutId is ignored, and the cached children are reused.
     */
    static BaseAdapterHelper get(Context context, View convertView,
            ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper existingHelper = (BaseAdapterHelper) convertView.getTag();
        existingHelper.position = position;
        return existingHelper;
    }

    /**
     * Retrieve a view by its ID. If the view is not yet stored in the holder,
     * it's looked up and stored.
     * 
     * @param viewId The view id.
     * @return The view stored in the holder.
     */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller. An id not in the layout yields null, and the lookup repeats on each call.
     */
    private <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Will set the text of a TextView.
     * 
     * @param viewId The view id.
     * @param value The text to put in the text view.
     * @return The BaseAdapterHelper for chaining.
     */
    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     * 
     * @param viewId The view id.
     * @param imageResId The image resource id.
     * @return The BaseAdapterHelper for chaining.
     */
    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);

        return this;
    }

    /**
     * Will set the image of an ImageView from a drawable.
     * 
     * @param viewId The view id.
     * @param drawable The image drawable.
     * @return The BaseAdapterHelper for chaining.
     */
    public BaseAdapterHelper setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);

        return this;
    }

    /**
     * Will set the image of an ImageView from a bitmap.
     */
    public BaseAdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);

        return this;
    }

    public BaseAdapterHelper loadImage(int viewId, String uri) {
        // displayImage binds the request to the view itself, so no URI tag is set here.
        ImageLoader.getInstance().displayImage(uri, (ImageView)getView(viewId), DisplayOptionsUtil.getViewOptions());

        return this;
    }
    public BaseAdapterHelper loadImageWithPlaceholder(int viewId, String uri, int placeholder){
        // The view is tagged with its uri, so a late result for a recycled row is dropped.
        getView(viewId).setTag(uri);
        // loadImage does not write to any view; the listener decides whether the bitmap is still
        // wanted.
        ImageLoader.getInstance().loadImage(uri,DisplayOptionsUtil.getLoadOptions(),new PlaceholderImageListener(this, viewId,placeholder));
        return this;
    }

    /**
     * Uses the same URI-tag guard as loadImageWithPlaceholder, but draws through RoundedImageView.
     */
    public BaseAdapterHelper loadRoundedImage(int viewId, String uri, int placeholder){
        getView(viewId).setTag(uri);
        ImageLoader.getInstance().loadImage(uri, DisplayOptionsUtil.getLoadOptions(), new RoundedImageListener(this, viewId,placeholder));
        return this;
    }
    public BaseAdapterHelper setAlpha(int viewId, float value) {
        // View.setAlpha exists only from API 11. Before that, a zero-length animation with
        // fillAfter holds the alpha value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        else
        {
            findView(viewId).setAlpha(value);
        }
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper linkify(int viewId) {
        // Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses into
        // links.
        Linkify.addLinks((TextView) findView(viewId), Linkify.ALL);
        return this;
    }

    public BaseAdapterHelper setTypeface(int viewId, Typeface typeface){
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        return this;
    }

    /**
     * Applies one typeface to each listed TextView; an empty id list changes nothing.
     */
    public BaseAdapterHelper setTypefaces(Typeface typeface, int... viewIds){
        for(int viewId : viewIds){
            TextView view = findView(viewId);
            view.setTypeface(typeface);
        }
        return this;
    }

    public BaseAdapterHelper setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public BaseAdapterHelper setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        view.setMax(max);
        return this;
    }

    public BaseAdapterHelper setMax(int viewId, int max){
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public BaseAdapterHelper setRating(int viewId, float rating){
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseAdapterHelper setRatingAndMax(int viewId, float rating, int max){
        RatingBar view = findView(viewId);
        view.setRating(rating);
        view.setMax(max);
        return this;
    }

    /** Retrieve the overall holder's root view. */
    public View getConvertView() {
        return convertView;
    }

    /** Retrieve the current adapter position. */
    public int getPosition() {
        // -1 marks a helper made without a position, as set up by the four-argument get().
        if (position == -1) {
            throw new IllegalStateException(
                    "Use BaseAdapterHelper constructor "
                            + "with position if you need to retrieve the position.");
        }
        return position;
    }

    /**
     * Shows the placeholder when loading starts and swaps in the bitmap on success. On failure or
     * cancel, the placeholder stays.
     */
    static class PlaceholderImageListener implements ImageLoadingListener
    {
        final BaseAdapterHelper helper;
        final int viewId;
        final int placeholderRes;

        PlaceholderImageListener(final BaseAdapterHelper helper, final int viewId, final int placeholderRes) {
            this.helper = helper;
            this.viewId = viewId;
            this.placeholderRes = placeholderRes;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view)
        {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            // If the row was rebound to another URI meanwhile, the tag differs and the late bitmap
            // is dropped.
            if (imageUri.equals(helper.getView(viewId).getTag()))
                ((ImageView)helper.getView(viewId)).setImageBitmap(loadedImage);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
        }

        @Override
        public void onLoadingStarted(String imageUri, View view)
        {
            ((ImageView)helper.getView(viewId)).setImageResource(placeholderRes);
        }
    }

    /**
     * Rounded variant for a RoundedImageView. The placeholder resource must be a BitmapDrawable,
     * or the cast in onLoadingStarted throws ClassCastException.
     */
    static class RoundedImageListener implements ImageLoadingListener
    {
        final BaseAdapterHelper helper;
        final int viewId;
        final int placeholderRes;

        RoundedImageListener(final BaseAdapterHelper helper, final int viewId, final int placeholderRes) {
            this.helper = helper;
            this.viewId = viewId;
            this.placeholderRes = placeholderRes;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view)
        {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            // The same stale-result check as the plain listener, drawn with arguments 8 and 3.
            if (imageUri.equals(helper.getView(viewId).getTag()))
                ((RoundedImageView)helper.getView(viewId)).setRoundedBitmap(loadedImage, 8, 3);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
        }

        @Override
        public void onLoadingStarted(String imageUri, View view)
        {
            ((RoundedImageView)helper.getView(viewId)).setRoundedBitmap(((BitmapDrawable)helper.context.getResources().getDrawable(placeholderRes)).getBitmap(), 12, 3);
        }
    }
}
