/*
 * Binds the twelve view fields of TvodDetailsFragment to views found by id in the source view,
 * after the superclass has bound its own fields. unbind clears them again and then lets the
 * superclass clear its bindings.
 */
package com.lanvonex.mobile.components.tvod;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.views.SlidingTabLayout;
import com.lanvonex.mobile.fragments.OverlayFragment_ViewBinding;

public class TvodDetailsFragment_ViewBinding extends OverlayFragment_ViewBinding {
  private TvodDetailsFragment target;

  /**
   * Each lookup fails with an exception that names the field, using the quoted description, if the
   * id is missing or the view is of another type.
   */
  public TvodDetailsFragment_ViewBinding(TvodDetailsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.poster = Utils.findRequiredViewAsType(source, R.id.tvod_details_poster_bg, "field 'poster'", SimpleDraweeView.class);
    target.upperContainer = Utils.findRequiredViewAsType(source, R.id.tvod_details_upper_container, "field 'upperContainer'", SimpleDraweeView.class);
    target.buttonWishlist = Utils.findRequiredViewAsType(source, R.id.tvod_details_wishlist, "field 'buttonWishlist'", TextView.class);
    target.buttonRent = Utils.findRequiredViewAsType(source, R.id.tvod_details_rent, "field 'buttonRent'", Button.class);
    target.buttonPlayTrailer = Utils.findRequiredViewAsType(source, R.id.tvod_details_play_trailer, "field 'buttonPlayTrailer'", TextView.class);
    target.iconPlayFilm = Utils.findRequiredViewAsType(source, R.id.tvod_details_play_icon, "field 'iconPlayFilm'", TextView.class);
    target.buttonClose = Utils.findRequiredViewAsType(source, R.id.tvod_details_close, "field 'buttonClose'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'titleTextView'", TextView.class);
    target.ratingStarsView = Utils.findRequiredViewAsType(source, R.id.details_rating_stars, "field 'ratingStarsView'", RatingBar.class);
    target.detailsPager = Utils.findRequiredViewAsType(source, R.id.details_pager, "field 'detailsPager'", ViewPager.class);
    target.detailsPagerTabs = Utils.findRequiredViewAsType(source, R.id.details_pager_tabs, "field 'detailsPagerTabs'", SlidingTabLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_details, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Drops the target first, so a second call throws instead of clearing twice. super.unbind runs
   * last, after this class's fields are nulled.
   */
  @Override
  public void unbind() {
    TvodDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
    target.upperContainer = null;
    target.buttonWishlist = null;
    target.buttonRent = null;
    target.buttonPlayTrailer = null;
    target.iconPlayFilm = null;
    target.buttonClose = null;
    target.titleTextView = null;
    target.ratingStarsView = null;
    target.detailsPager = null;
    target.detailsPagerTabs = null;
    target.progressBar = null;

    super.unbind();
  }
}
