/*
 * Fills the binding fields from an inflated layout. The public constructor has mapBindings walk
 * the view tree once into a 24-slot array, placing each view with an id at the index given by
 * sViewsWithIds. The private constructor then casts each slot into the parent's fields.
 * mDirtyFlags tracks pending work: invalidateAll marks it and requests a rebind, and
 * executeBindings only clears it, as there is nothing to set.
 */
package dorvovia.app1111.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dorvovia.app1111.R;

/**
 * activity_im_phone has no variables and no binding expressions, so binding only finds the views:
 * the root by its tag (index 0), the others by id.
 */
public class ActivityImPhoneBindingImpl extends ActivityImPhoneBinding {

  /**
   * The layout includes no other layouts, so there is nothing for mapBindings to expand.
   */
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Indices 1 to 23 must match the casts in the private constructor; a mismatch hands a field
    // the wrong view or fails the cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.answerImageButton, 1);
    sViewsWithIds.put(R.id.answerLayout, 2);
    sViewsWithIds.put(R.id.cameraLayout, 3);
    sViewsWithIds.put(R.id.cancelImageButton, 4);
    sViewsWithIds.put(R.id.localSurfaceViewLayout, 5);
    sViewsWithIds.put(R.id.phoneInfoLayout, 6);
    sViewsWithIds.put(R.id.progressbar, 7);
    sViewsWithIds.put(R.id.remoteSurfaceViewLayout, 8);
    sViewsWithIds.put(R.id.statusTextView, 9);
    sViewsWithIds.put(R.id.subTitleTextView, 10);
    sViewsWithIds.put(R.id.talkTimeTextView, 11);
    sViewsWithIds.put(R.id.toolLayout, 12);
    sViewsWithIds.put(R.id.toolMuteImageButton, 13);
    sViewsWithIds.put(R.id.toolSwitchCameraImageButton, 14);
    sViewsWithIds.put(R.id.toolSwitchLoudImageButton, 15);
    sViewsWithIds.put(R.id.toolSwitchVideoImageButton, 16);
    sViewsWithIds.put(R.id.toolZoomImageButton, 17);
    sViewsWithIds.put(R.id.tvLoud, 18);
    sViewsWithIds.put(R.id.tvVideo, 19);
    sViewsWithIds.put(R.id.tvWorkDetial, 20);
    sViewsWithIds.put(R.id.userNameTextView, 21);
    sViewsWithIds.put(R.id.userPhotoImageView, 22);
    sViewsWithIds.put(R.id.videoOpenToggleButton, 23);
  }

  /**
   * All bits start set. The constructor's invalidateAll narrows this to 1, and any nonzero value
   * counts as pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityImPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 slots: the root at index 0 plus the 23 views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private ActivityImPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ToggleButton) bindings[1],
        (RelativeLayout) bindings[2],
        (RelativeLayout) bindings[3],
        (ToggleButton) bindings[4],
        (RelativeLayout) bindings[5],
        (RelativeLayout) bindings[0],
        (RelativeLayout) bindings[6],
        (ProgressBar) bindings[7],
        (RelativeLayout) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (LinearLayout) bindings[12],
        (ToggleButton) bindings[13],
        (ToggleButton) bindings[14],
        (ToggleButton) bindings[15],
        (Button) bindings[16],
        (Button) bindings[17],
        (TextView) bindings[18],
        (TextView) bindings[19],
        (TextView) bindings[20],
        (TextView) bindings[21],
        (ImageView) bindings[22],
        (ToggleButton) bindings[23]);
    // Clears the tag that marked the root for mapBindings, then setRootTag stores this binding on
    // the root so it can be found from the view.
    this.mainLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first frame runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every read and write of mDirtyFlags holds this lock.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * The layout declares no variables, so no id is taken.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is the whole binding step, so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }
}
