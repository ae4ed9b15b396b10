/*
 * Holds the activity_im_phone views for the code that drives them. Callers reach each view through
 * a public final field instead of looking it up. The only way to fill the fields is the protected
 * constructor, which a concrete subclass calls once with views it has already found. The fields
 * never change after that and are all marked non-null, so callers use them without checks.
 */
package dorvovia.app1111.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_im_phone: one field per view with an id.
 */
public abstract class ActivityImPhoneBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton answerImageButton;

  @NonNull
  public final RelativeLayout answerLayout;

  @NonNull
  public final RelativeLayout cameraLayout;

  @NonNull
  public final ToggleButton cancelImageButton;

  @NonNull
  public final RelativeLayout localSurfaceViewLayout;

  /**
   * The layout's root view; the subclass takes it from slot 0, found by tag rather than by id.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout phoneInfoLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout remoteSurfaceViewLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView talkTimeTextView;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final ToggleButton toolMuteImageButton;

  @NonNull
  public final ToggleButton toolSwitchCameraImageButton;

  @NonNull
  public final ToggleButton toolSwitchLoudImageButton;

  /**
   * Unlike the other tool buttons this is a plain Button, so it carries no checked state.
   */
  @NonNull
  public final Button toolSwitchVideoImageButton;

  @NonNull
  public final Button toolZoomImageButton;

  @NonNull
  public final TextView tvLoud;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvWorkDetial;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ImageView userPhotoImageView;

  @NonNull
  public final ToggleButton videoOpenToggleButton;

  /**
   * Takes the views in field order. _localFieldCount is the number of observed fields handed to
   * ViewDataBinding; the subclass passes 0 because nothing is observed.
   */
  protected ActivityImPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton answerImageButton,
      RelativeLayout answerLayout,
      RelativeLayout cameraLayout,
      ToggleButton cancelImageButton,
      RelativeLayout localSurfaceViewLayout,
      RelativeLayout mainLayout,
      RelativeLayout phoneInfoLayout,
      ProgressBar progressbar,
      RelativeLayout remoteSurfaceViewLayout,
      TextView statusTextView,
      TextView subTitleTextView,
      TextView talkTimeTextView,
      LinearLayout toolLayout,
      ToggleButton toolMuteImageButton,
      ToggleButton toolSwitchCameraImageButton,
      ToggleButton toolSwitchLoudImageButton,
      Button toolSwitchVideoImageButton,
      Button toolZoomImageButton,
      TextView tvLoud,
      TextView tvVideo,
      TextView tvWorkDetial,
      TextView userNameTextView,
      ImageView userPhotoImageView,
      ToggleButton videoOpenToggleButton) {
    // The parent must be set up with the component and root before the fields are assigned; only
    // then is each view stored in the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.answerImageButton = answerImageButton;
    this.answerLayout = answerLayout;
    this.cameraLayout = cameraLayout;
    this.cancelImageButton = cancelImageButton;
    this.localSurfaceViewLayout = localSurfaceViewLayout;
    this.mainLayout = mainLayout;
    this.phoneInfoLayout = phoneInfoLayout;
    this.progressbar = progressbar;
    this.remoteSurfaceViewLayout = remoteSurfaceViewLayout;
    this.statusTextView = statusTextView;
    this.subTitleTextView = subTitleTextView;
    this.talkTimeTextView = talkTimeTextView;
    this.toolLayout = toolLayout;
    this.toolMuteImageButton = toolMuteImageButton;
    this.toolSwitchCameraImageButton = toolSwitchCameraImageButton;
    this.toolSwitchLoudImageButton = toolSwitchLoudImageButton;
    this.toolSwitchVideoImageButton = toolSwitchVideoImageButton;
    this.toolZoomImageButton = toolZoomImageButton;
    this.tvLoud = tvLoud;
    this.tvVideo = tvVideo;
    this.tvWorkDetial = tvWorkDetial;
    this.userNameTextView = userNameTextView;
    this.userPhotoImageView = userPhotoImageView;
    this.videoOpenToggleButton = videoOpenToggleButton;
  }
}
