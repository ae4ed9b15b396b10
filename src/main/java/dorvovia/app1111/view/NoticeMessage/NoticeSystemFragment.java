/*
 * Fills an announcement page from the SystemActData handed to the constructor. onCreateView
 * inflates the layout, wires the back button and copies the title, time and text into their views.
 * The picture is shown and loaded only when the logo URL is non-empty; otherwise the view keeps
 * the visibility from the layout.
 */
package dorvovia.app1111.view.NoticeMessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.SystemActData;

import dorvovia.app1111.R;

/**
 * Shows one system announcement from the notice list in full: title, time, picture (its logo,
 * when it has one) and text.
 */
public class NoticeSystemFragment extends NoticeBaseFragment {

    /**
     * Held only as a field, not in the arguments, so it is null when the fragment comes from the
     * no-argument constructor; every view then keeps its layout default.
     */
    private SystemActData systemActData;

    public NoticeSystemFragment(SystemActData systemActData) {
        this.systemActData = systemActData;
    }

    public NoticeSystemFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.notice_system_layout, container, false);

        rootView.findViewById(R.id.notice_system_back).setOnClickListener(click -> gotoBack());
        TextView title = rootView.findViewById(R.id.notice_system_title);
        TextView time = rootView.findViewById(R.id.notice_system_time);
        ImageView image = rootView.findViewById(R.id.notice_system_image);
        TextView content = rootView.findViewById(R.id.notice_system_content);

        if (systemActData != null) {
            title.setText(systemActData.getTitle());
            time.setText(systemActData.getTime());
            content.setText(systemActData.getContent());
            if (!TextUtils.isEmpty(systemActData.getLogo())) {
                image.setVisibility(View.VISIBLE);
                ImageUtils.getInstance(getBaseActivity()).display(image, systemActData.getLogo(), systemActData.getLogo());
            }
        }
        return rootView;
    }
}
