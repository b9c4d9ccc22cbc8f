/*
 * Binds AlbumListActivity's grid, album navigation bar, title and arrow views by id into its
 * fields. It also attaches debounced click listeners: the navigation bar calls changeAlbumItem and
 * the back button calls back. reset clears only the four stored fields, because the back button is
 * looked up just to attach its listener and is never kept.
 */
package com.welrivan.abx.ui.publish;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class AlbumListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.ui.publish.AlbumListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_list_gridview, "field 'mAlbumGridView'");
    target.mAlbumGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.nav_album_layout, "field 'mNavLayout' and method 'changeAlbumItem'");
    target.mNavLayout = view;
    // The clicked view is passed through, so changeAlbumItem receives the navigation bar itself.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeAlbumItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nav_album_title, "field 'mNavAlbumNameTv'");
    target.mNavAlbumNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.nav_album_arrow, "field 'mNavArrowView'");
    target.mNavArrowView = view;
    view = finder.findRequiredView(source, R.id.nav_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Nulls the view fields so the activity no longer holds the bound views.
   */
  public static void reset(com.welrivan.abx.ui.publish.AlbumListActivity target) {
    target.mAlbumGridView = null;
    target.mNavLayout = null;
    target.mNavAlbumNameTv = null;
    target.mNavArrowView = null;
  }
}
