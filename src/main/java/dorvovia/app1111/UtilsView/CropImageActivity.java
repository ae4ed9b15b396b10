/*
 * Lets the user crop an image passed in by Uri to a fixed square area and returns the saved crop
 * to the caller. Step 1 shows the cropper with rotate and crop buttons; cropping saves
 * asynchronously to a cache file, and onCropImageComplete then shows the result with re-crop and
 * submit buttons as step 2. Submit returns RESULT_OK with the output Uri as the intent data, and
 * back in step 2 returns to step 1 instead of leaving.
 */
package dorvovia.app1111.UtilsView;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.theartofdev.edmodo.cropper.CropImageView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.resume.ResumeMainFragment;

import java.io.File;

public class CropImageActivity extends AppCompatActivity implements com.theartofdev.edmodo.cropper.CropImageView.OnCropImageCompleteListener {

    /**
     * 裁剪展示
     */
    private CropImageView mCropImageView;
    private ImageView mCropImageCompleteView;

    /**
     * 裁剪操作 layout
     */
    private ViewGroup mStep1ButtonLayout, mStep2ButtonLayout;
    private Button mRotateButton, mCropButton;
    private Button mReCropButton, mSubmitButton;

    /**
     * mSaveUri is a FileProvider content Uri for crop_image.jpg in the cache folder and is reused
     * for every crop, so each crop overwrites the previous file.
     */
    private Uri mImageUri, mSaveUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acticity_crop_image);

        setTitle(R.string.title_crop_image);

        mImageUri = getIntent().getParcelableExtra(ResumeMainFragment.KEY_IMAGE_URI);

        File imageOut = new File(getCacheDir(), "crop_image.jpg");
        // The authority, package name plus .provider, must match a provider declared for the app,
        // or getUriForFile throws.
        mSaveUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageOut);

        setupViewComponent();
    }

    private void setupViewComponent(){
        mCropImageView = findViewById(R.id.cropImageView);
        // A 160:160 ratio is a fixed 1:1 square; the frame is drawn as a rectangle on Android 9
        // and later and as an oval below that.
        mCropImageView.setAspectRatio(160, 160);
        mCropImageView.setFixedAspectRatio(true);
        mCropImageView.setGuidelines(CropImageView.Guidelines.ON);
        mCropImageView.setCropShape((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? CropImageView.CropShape.RECTANGLE : CropImageView.CropShape.OVAL);
        mCropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        mCropImageView.setAutoZoomEnabled(true);
        mCropImageView.setShowProgressBar(true);
        mCropImageView.setCropRect(new Rect(0, 0, 0 ,0));
        mCropImageView.setOnCropImageCompleteListener(this);

        mCropImageCompleteView = findViewById(R.id.cropImageCompleteView);

        // step1
        mStep1ButtonLayout = findViewById(R.id.step1ButtonLayout);
        mRotateButton = findViewById(R.id.rotateButton);
        // Each press turns the image a further 90 degrees.
        mRotateButton.setOnClickListener(view -> mCropImageView.rotateImage(90));

        mCropButton = findViewById(R.id.cropButton);
        mCropButton.setOnClickListener(view -> mCropImageView.saveCroppedImageAsync(mSaveUri));

        // step2
        mStep2ButtonLayout = findViewById(R.id.step2ButtonLayout);
        mReCropButton = findViewById(R.id.reCropButton);
        mReCropButton.setOnClickListener(view -> showStep1());

        mSubmitButton = findViewById(R.id.submitButton);
        mSubmitButton.setOnClickListener(view -> {
            // This Intent constructor gives an empty action with mSaveUri as the data, which the
            // caller reads with getData().
            setResult(RESULT_OK, new Intent("", mSaveUri));
            finish();
        });

        // With no input image, step 1's buttons are hidden and a message is shown, so cropping
        // cannot start.
        if (mImageUri != null) {
            mCropImageView.setImageUriAsync(mImageUri);
        } else {
            findViewById(R.id.noImageText).setVisibility(View.VISIBLE);
            mStep1ButtonLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back in step 2 returns to the cropper; only from step 1 does it leave the screen without
        // a result.
        int visibility = mStep2ButtonLayout.getVisibility();
        if (visibility == View.VISIBLE) {
            showStep1();

        } else {
            super.onBackPressed();

        }
    }

    /**
     * 重新裁剪
     */
    private void showStep1(){
        mCropImageView.setVisibility(View.VISIBLE);
        mCropImageCompleteView.setVisibility(View.GONE);
        // Clearing the bitmap drops the previous preview so a re-crop does not show a stale image.
        mCropImageCompleteView.setImageBitmap(null);

        mStep2ButtonLayout.setVisibility(View.GONE);
        mStep1ButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 確認裁剪
     */
    private void showStep2(){
        mCropImageView.setVisibility(View.GONE);
        mCropImageCompleteView.setVisibility(View.VISIBLE);

        mStep1ButtonLayout.setVisibility(View.GONE);
        mStep2ButtonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // On failure the screen stays in step 1 with a toast, so the user can crop again.
        if (result.isSuccessful()) {
            String tag = String.valueOf(result.getUri());
            LogInfo.d(CropImageActivity.class, "Crop Image Uri: " + tag);

            mCropImageCompleteView.setImageURI(result.getUri());
            showStep2();

        } else {
            Toast.makeText(this, getString(R.string.cut_photo_fail), Toast.LENGTH_SHORT).show();

        }
    }


}
