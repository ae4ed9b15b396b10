/*
 * Plays a completion screen after a quick search: 25 colored cards laid on a ring spin slowly
 * about a distant pivot, while a percentage label counts from 0 to 100 over three seconds. When
 * the count ends, the back stack is cleared. If a SearchData can be parsed from the
 * EVERY_DAY_JOB_SEARCH JSON in DataManager, it is stored under SEARCH_DATA and the job search list
 * opens with it. setWorkCount writes into a label found in onCreateView, so it needs the view to
 * exist first.
 */
package dorvovia.app1111.view.QuicklySearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.SearchData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dorvovia.app1111.JobBaseFragment;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

import java.lang.reflect.Type;

public class QuicklySearchFinish extends JobBaseFragment {

    RelativeLayout rotationLayout;
    private TextView workCount;
    private TextView mStatusCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.quickly_search_finish, container, false);

        workCount = rootView.findViewById(R.id.work_count);

        mStatusCount = rootView.findViewById(R.id.search_status_count);

        rotationLayout = rootView.findViewById(R.id.rotation_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels is the ring radius used by setCard.
        int width = dm.widthPixels;
        setCard(width);

        setAnimtoHomePage();

        return rootView;
    }

    //旋轉動畫
    public void rotate(View view, float locationFromCenter) {
        // Turns the view from -90° to 180° over 25 seconds at constant speed and keeps the final
        // angle. The pivot sits at the view's horizontal centre and at (1 + locationFromCenter)
        // times its height below its top. With the value from setCard that is h(1 + y) = w + h/2;
        // for example, w = 1080 and h = 300 give y = 3.1 and a pivot 1230 px down.
        RotateAnimation rotateAnimation = new RotateAnimation(-90, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1 + locationFromCenter);
        view.setAnimation(rotateAnimation);
        rotateAnimation.setDuration(25000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
    }

    private void setCard(int width) {
        for (int i = 0; i < 25; i++) {
            ImageView image = new ImageView(getBaseActivity());
            // Colours cycle every five cards, so each of the five appears five times.
            switch (i % 5) {
                case 0:
                    image.setImageResource(R.drawable.animation_card_start_green);
                    break;
                case 1:
                    image.setImageResource(R.drawable.animation_card_start_yellow);
                    break;
                case 2:
                    image.setImageResource(R.drawable.animation_card_start_blue);
                    break;
                case 3:
                    image.setImageResource(R.drawable.animation_card_start_gray);
                    break;
                case 4:
                    image.setImageResource(R.drawable.animation_card_start_pink);
                    break;
            }

            int[] size = unDisplayViewSize(image);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size[0], size[1]);
            image.setLayoutParams(layoutParams);
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            // Cards are spaced 360/25 = 14.4° apart starting at 90°, on a circle of radius w
            // centred w below the layout's top-left corner. For example, card 0 sits at 90°, so
            // its translation is about (0, 2w) and its rotation 180°.
            float degree = i * 360.0f / 25 + 90;
            double radian = (float) (degree * Math.PI / 180);
            image.setTranslationX((float) Math.cos(radian) * width);
            image.setTranslationY((float) Math.sin(radian) * width + width);
            image.setRotation(degree + 90.0f);

            rotationLayout.addView(image);

            float y = ((float) (width * 2) - size[1]) / 2 / size[1];
            rotate(image, y);
        }
    }

    public int[] unDisplayViewSize(View view) {
        int[] size = new int[2];
        // UNSPECIFIED specs with size 0 let the unattached ImageView report the natural size of
        // its drawable.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        size[0] = view.getMeasuredWidth() + 101;//動畫要蓋滿整個頁面 加大
        size[1] = view.getMeasuredHeight() + 120;//動畫要蓋滿整個頁面 加大
        return size;
    }


    /**
     * 3秒鐘轉100%
     */
    private void setAnimtoHomePage() {
        final ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        // ValueAnimator's default accelerate-decelerate interpolator makes the percentage move
        // slower at both ends than in the middle.
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStatusCount.setText(animation.getAnimatedValue().toString() + "%");
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The back stack is cleared first. When no search record can be parsed, nothing
                // further is opened.
                getBaseActivity().clearBackstack();
                SearchData data = getSearchData();
                if (data != null) {
                    DataManager.getInstance(getBaseActivity()).setData(DataManagerKey.SEARCH_DATA, data);
                    gotoNextPage(JobSearchListFragment.getInstance(data, 0));
                }

            }
        });

        animator.start();//开始
    }

    //count
    public void setWorkCount(String count) {
        workCount.setText(count);
    }

    /**
     * Back clears the back stack, as the end of the animation does.
     */
    @Override
    public boolean onFragmentBackPressed() {
        getBaseActivity().clearBackstack();
        return false;
    }


    private SearchData getSearchData() {
        SearchData result = null;
        Gson gson = new Gson();
        String everyDayJobRecord = (String) DataManager.getInstance(getBaseActivity()).getData(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, true);

        Type listType = new TypeToken<SearchData>() {
        }.getType();
        // Gson returns null for a null or empty string, so a missing record yields null. Malformed
        // JSON throws from fromJson and is not caught here.
        if (gson.fromJson(everyDayJobRecord, listType) != null) {
            result = gson.fromJson(everyDayJobRecord, listType);
        }

        return result;
    }

}
