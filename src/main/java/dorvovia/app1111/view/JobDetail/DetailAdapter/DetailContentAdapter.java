/*
 * Renders a job or company detail page as a list of JobDetailContentData rows, using the content
 * layout or the title layout for each row according to isContent. Binding fills title and text,
 * then compares the row title with string resources to add salary, map, web, email and phone
 * handling, with map, mail and phone taps passed to the DetailConentCallback as MAP, MAIL and TEL.
 * Rows can also carry info link pills, ad images and place images or video thumbnails, built as
 * views and appended to containers emptied on each bind. Several paths cast the context to
 * BaseActivity, so the adapter needs one.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.google.android.flexbox.FlexboxLayout;

import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.YoutubeFragment;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class DetailContentAdapter extends RecyclerView.Adapter<DetailContentAdapter.ViewHodler>{
    private LayoutInflater inflater;
    private Context mConText;
    private ArrayList<JobDetailContentData> mDataList;
    private DetailConentCallback mCallBack;
    /**
     * Values returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_CONTENT as a title row.
     */
    private static final int TYPE_TITLE = 0 ;
    private static final int TYPE_CONTENT = 1;

    public DetailContentAdapter (Context context, ArrayList<JobDetailContentData> dataList, DetailConentCallback callBack){
        mConText = context;
        mDataList = dataList;
        mCallBack = callBack;
        inflater = (LayoutInflater) mConText.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList.get(position).isContent()){
            return TYPE_CONTENT;
        }else{
            return TYPE_TITLE;
        }
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType){
            case TYPE_CONTENT:
                return new ViewHodler(inflater.inflate(R.layout.job_detail_content_layout, parent,false));
            case TYPE_TITLE:
            default:
                return new ViewHodler(inflater.inflate(R.layout.job_detail_item_title, parent,false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, int position) {
        final JobDetailContentData data = mDataList.get(position);
        // Hides the title for null or empty text; the text itself is replaced only when a new
        // title exists.
        hodler.title.setVisibility((data.getTitle() == null || data.getTitle().isEmpty())? View.GONE:View.VISIBLE);
        if (data.getTitle() != null && !data.getTitle().isEmpty()){
            hodler.title.setVisibility(View.VISIBLE);
            hodler.title.setText(data.getTitle());
        }

        if (data.getContent() != null && !data.getContent().isEmpty()){
            hodler.content.setVisibility(View.VISIBLE);
            // Content under either language title resource is parsed as HTML; all other content is
            // shown as plain text.
            if (data.getTitle() != null && (data.getTitle().equals(mConText.getResources().getString(R.string.resume_title_language))
                    || data.getTitle().equals(mConText.getResources().getString(R.string.job_lang)))){
                hodler.content.setText(Html.fromHtml(data.getContent()));
            }else {
                hodler.content.setText(data.getContent());
            }

        }else{
            // Empty content is cleared as well as hidden, because later handlers such as
            // setEmailData and setPnoneData read the text back from the view.
            hodler.content.setText("");
            hodler.content.setVisibility(View.GONE);
        }
        // Drops click handling left from a recycled row before the title-specific handlers below
        // may add it again.
        hodler.content.setOnClickListener(null);
        hodler.content.setClickable(false);

        // Each handler below runs only when the title equals a given string resource and reads or
        // restyles the content set above, so it must stay after that step.
        if (data.getTitle() != null && data.getTitle().equals(mConText.getResources().getString(R.string.work_treatment))){
            setSalaryData(hodler,data);
        }

        if (data.getTitle() != null &&
                (data.getTitle().equals(mConText.getResources().getString(R.string.contact_address))
                        || data.getTitle().equals(mConText.getResources().getString(R.string.job_address)))){
            setMapData(hodler,data);
        }

        if (data.getTitle() != null &&
                data.getTitle().equals(mConText.getResources().getString(R.string.web_url))){
            setWebData(hodler);
        }

        if (data.getTitle() != null &&
                data.getTitle().equals(mConText.getResources().getString(R.string.resume_text_email))){
            setEmailData(hodler);
        }

        if (data.getTitle() != null &&
                (data.getTitle().equals(mConText.getResources().getString(R.string.phone))
                        || data.getTitle().equals(mConText.getResources().getString(R.string.job_phone))
                        || data.getTitle().equals(mConText.getResources().getString(R.string.job_tel)))){

            setPnoneData(hodler);
        }

        // The dynamic containers are emptied on each bind so a recycled row's views are not kept;
        // findViewById yields null where a layout lacks one, hence the checks.
        if (hodler.addInfoLayout != null) hodler.addInfoLayout.removeAllViews();
        if (hodler.addProLayout != null) hodler.addProLayout.removeAllViews();
        if (hodler.addImgLayout != null) hodler.addImgLayout.removeAllViews();

        if (data.getInfoArrayList() != null && data.getInfoArrayList().size() > 0){
            setInfoData(hodler,data.getInfoArrayList());
        }

        // Ad rows zero the main layout's padding; other rows get back the padding saved when the
        // holder was created, since the holder may have shown an ad row before.
        if (data.getAdArrayList() != null && data.getAdArrayList().size() > 0){
            hodler.mainLayout.setPadding(0,0,0,0);
            setAdData(hodler,data.getAdArrayList());
        }else if (hodler.mainLayout != null){
            hodler.mainLayout.setPadding(hodler.mainPaddingLeft, hodler.mainPaddingTop, hodler.mainPaddingRight, hodler.mainPaddingBottom);
        }

        if (data.getPlaceArrayList() != null && data.getPlaceArrayList().size() > 0){
            setCompanyPlaceImage(hodler,data.getPlaceArrayList());
        }


        // The divider is shown on content rows except the final one.
        if (position == mDataList.size() - 1){ //最後一筆資料
            hodler.view.setVisibility(View.GONE);
        }else if (data.isContent()){
            hodler.view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the bound text contains @, coloring it and sending MAIL to the callback on
     * tap; other text gets no click handling.
     */
    private void setEmailData(ViewHodler hodler) {
        if (hodler.content.getText().toString().contains("@")){
            hodler.content.setTextColor(mConText.getResources().getColor(R.color.button_color));
            hodler.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.DetailConentCallback("MAIL");
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void setSalaryData(ViewHodler hodler,final JobDetailContentData data){
        if (data.getSalaryUrlStr() != null && !data.getSalaryUrlStr().isEmpty()) {
            hodler.content.setText(data.getContent() + mConText.getResources().getString(R.string.salary_quotes));
            hodler.content.setTextColor(mConText.getResources().getColor(R.color.button_color));
            hodler.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseWebViewActivity.open(mConText.getResources().getString(R.string.work_treatment),data.getSalaryUrlStr(),isLogin(), (BaseActivity) mConText);
                }
            });
        }else{
            hodler.content.setTextColor(mConText.getResources().getColor(R.color.black));
        }
    }

    /**
     * Reads the ISLOGIN value stored through DataManager and returns false when none comes back; a
     * stored value must be a Boolean for the cast to succeed.
     */
    private boolean isLogin() {
        boolean isLogin = false;
        BaseActivity act = (BaseActivity) mConText;
        if (DataManager.getInstance(act).getData(SharedPreferencesKey.ISLOGIN, true) != null)
            isLogin = (boolean) DataManager.getInstance(act).getData(SharedPreferencesKey.ISLOGIN, true);

        return isLogin;
    }

    /**
     * Leaves text equal to the no_tell_tel string as it is; any other number is styled as a pill
     * and sends TEL on tap.
     */
    private void setPnoneData(ViewHodler hodler){
        String tellText = hodler.content.getText().toString();
        if (tellText.equals(mConText.getResources().getString(R.string.no_tell_tel))){
            hodler.content.setText(tellText);
        }else{
            setLinkText(hodler.content,tellText);
            hodler.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.DetailConentCallback("TEL");
                }
            });

            // setLinkText installed FlexboxLayout params; these wrap-content LinearLayout params
            // replace them on the content view.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hodler.content.setLayoutParams(lp);

        }


    }

    /**網址*/
    private void setWebData(ViewHodler hodler){
        // addLinks returns true only when it found a web URL, so only then is the view made
        // clickable again after binding turned that off.
        if (Linkify.addLinks(hodler.content, Linkify.WEB_URLS)){
            hodler.content.setClickable(true);
            hodler.content.setLinksClickable(true);
        }
    }

    /*關於地圖*/
    private void setMapData(ViewHodler hodler,JobDetailContentData data){
        // Address text is selectable and takes the link color when both coordinates are non-null;
        // JobDetailContentData defaults them to empty strings, not null.
        hodler.content.setTextIsSelectable(true);

        if (data.getxPoint() != null && data.getyPoint() != null){
            hodler.content.setTextColor(mConText.getResources().getColor(R.color.button_color));
        }else{
            hodler.content.setTextColor(mConText.getResources().getColor(R.color.black));
        }

        // Unless the text contains the no_tell_address string, a map icon is drawn to the right of
        // the text and a tap sends MAP.
        if (data.getContent() != null && !data.getContent().contains(mConText.getResources().getString(R.string.no_tell_address))){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(mConText);
            imageView.setImageResource(R.drawable.icon_nav_map);
            LinearLayout linearLayout = new LinearLayout(mConText);
            linearLayout.setGravity(4);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            hodler.content.setLayoutParams(lp);
            hodler.content.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_16_map_green,0);
            hodler.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.DetailConentCallback("MAP");
                }
            });
        }else{
            hodler.content.setText(data.getContent());
        }
    }

    /**
     * Adds one pill for each Info with link text, opening its link URL in BaseWebViewActivity
     * under the only_web_link title; entries without link text add nothing.
     */
    private void setInfoData(ViewHodler hodler,ArrayList<CompanyDetail.Info> info){
        for (final CompanyDetail.Info data: info) {
            TextView infoText = new TextView(mConText);
            if (data.getLinkStr() != null && !data.getLinkStr().isEmpty()){
                setLinkText(infoText,data.getLinkStr());
                infoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseWebViewActivity.open(mConText.getResources().getString(R.string.only_web_link),data.getLinkUrl(),isLogin(), (BaseActivity) mConText);
                    }
                });
                hodler.addInfoLayout.addView(infoText);
            }
        }
    }

    /**
     * For each AD with a link string, adds a 530 by 400 pixel image with a 15 pixel right margin,
     * loaded by ImageUtils from that string under a key built by prefixing chosen_recommend_.
     */
    private void setAdData(ViewHodler hodler,ArrayList<CompanyDetail.AD> adArrayList){
        for (CompanyDetail.AD data: adArrayList) {
            if (data.getLinkStr()!= null && !data.getLinkStr().isEmpty()){
                CustomImageView imageView = new CustomImageView(mConText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(530, 400);
                lp.setMargins(0,0,15,0);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageUtils.getInstance(mConText).display(imageView, data.getLinkStr(), "chosen_recommend_" + data.getLinkStr());
                hodler.addProLayout.addView(imageView);
            }
        }
    }

    /**
     * Picks views by each Place's link kind: Image gives a full-width image 550 pixels high, and
     * Youtube gives a thumbnail with a centered 150 pixel ic_video icon whose tap opens
     * YoutubeFragment for the link string; other kinds add nothing.
     */
    private void setCompanyPlaceImage(ViewHodler hodler,ArrayList<CompanyDetail.Place> placeArrayList){
        for (final CompanyDetail.Place img: placeArrayList ) {
            if (img.getLinkKind().equals("Image")){
                CustomImageView imageView = new CustomImageView(mConText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 550);
                lp.setMargins(0,15,0,15);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageUtils.getInstance(mConText).display(imageView, img.getLinkImg(), "chosen_recommend_" + img.getLinkStr());
                hodler.addImgLayout.addView(imageView);
            }else if (img.getLinkKind().equals("Youtube")){
                RelativeLayout youtubeContent = new RelativeLayout(mConText);
                // The same params, with 15 pixel top and bottom margins, size both the container
                // and its thumbnail.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 550);
                lp.setMargins(0,15,0,15);
                youtubeContent.setLayoutParams(lp);
                CustomImageView imageView = new CustomImageView(mConText);
                ImageView youtube = new ImageView(mConText);
                youtube.setImageDrawable(mConText.getResources().getDrawable(R.drawable.ic_video));
                RelativeLayout.LayoutParams youtubeLP = new RelativeLayout.LayoutParams(150,150);
                youtubeLP.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                youtube.setLayoutParams(youtubeLP);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(lp);
                ImageUtils.getInstance(mConText).display(imageView, img.getLinkImg(), "chosen_recommend_" + img.getLinkStr());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)mConText).gotoFragment(YoutubeFragment.createFragment("0",img.getLinkStr()),true,true);
                    }
                });
                youtubeContent.addView(imageView);
                youtubeContent.addView(youtube);
                hodler.addImgLayout.addView(youtubeContent);
            }
        }

    }
    /**
     * Styles a TextView as a centered, clickable pill of 14sp button-colored text on the
     * gray_circle_layout background, with padding and margins; the caller attaches the click
     * handler.
     */
    public void setLinkText(TextView textView,String str){
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10,10,10,10);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(lp);
        textView.setText(str);
        textView.setTextColor(mConText.getResources().getColor(R.color.button_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setClickable(true);
        textView.setPadding(20, 10, 20, 10);
        textView.setBackgroundResource(R.drawable.gray_circle_layout);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Views absent from the inflated layout stay null, which is why binding checks the containers
     * and mainLayout before use.
     */
    public class ViewHodler extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView content;
        private View view;
        private LinearLayout addImgLayout;
        private LinearLayout addProLayout;
        private LinearLayout mainLayout;
        private FlexboxLayout addInfoLayout;
        private int mainPaddingLeft, mainPaddingTop, mainPaddingRight, mainPaddingBottom;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            view = (View)itemView.findViewById(R.id.didver_line);
            addImgLayout = (LinearLayout) itemView.findViewById(R.id.addImg_layout);
            addProLayout = (LinearLayout) itemView.findViewById(R.id.addprod_layout);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            // Saves the main layout's original padding once so binding can restore it after an ad
            // row set it to zero.
            if (mainLayout != null){
                mainPaddingLeft = mainLayout.getPaddingLeft();
                mainPaddingTop = mainLayout.getPaddingTop();
                mainPaddingRight = mainLayout.getPaddingRight();
                mainPaddingBottom = mainLayout.getPaddingBottom();
            }
            addInfoLayout = (FlexboxLayout) itemView.findViewById(R.id.addInfoLayout);
        }
    }
}
