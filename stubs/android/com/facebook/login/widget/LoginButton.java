// Stand-in for the Facebook SDK (sign-in service): the "Log in with Facebook" button.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A click first runs the app's own click listener, then starts a login from the fragment set
 * with {@link #setFragment}, asking for the read permissions set.
 */
public class LoginButton extends Button {

    private final List<String> mReadPermissions = new ArrayList<>();
    private Fragment mFragment;
    private View.OnClickListener mOnClickListener;

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            if (mFragment != null) {
                LoginManager.getInstance().logInWithReadPermissions(mFragment, mReadPermissions);
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        mReadPermissions.clear();
        mReadPermissions.addAll(Arrays.asList(permissions));
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * The listener runs before the login starts.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }
}
