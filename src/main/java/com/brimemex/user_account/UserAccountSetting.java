/*
 * Shows the account settings screen: it inflates the layout, places the sponsor, profile and login
 * fragments in their containers, and draws a header bar from UserAccountSettingBehavior. Header
 * clicks whose extras contain "save" ask the embedded profile fragment to save, and every other
 * click is passed to the hosting activity through OnLoadFragment. The steps in onCreateView run in
 * a set order, because each uses what the one before prepared.
 */
package com.brimemex.user_account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.Target;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.util.UserAccountInfoManager;
import com.brimemex.user_account.view.HeaderBarEventListener;
import com.brimemex.user_account.view.HeaderBarHandler;

import java.util.Arrays;

public class UserAccountSetting extends Fragment {
    private OnLoadFragment loadFragment;
    private ViewGroup navigationContainer;
    private UserAccountSettingBehavior behavior;

    private View linearSeparate1, linearSeparate2;
    private UserProfileFragment userProfileFragment;

    /**
     * Set from the stored account email address in setInitConfig and passed to every child
     * fragment as "userName".
     */
    private String usrename;
    private UserAccountInfoManager uaInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_user_acc_setting, container, false);
        // init must run first so uaInfo exists when setInitConfig reads the address. setInitConfig
        // must precede setDrawConfig, because addFragments puts usrename into the child fragments'
        // arguments.
        init(v);
        setInitConfig();
        setDrawConfig();
        return v;
    }

    private void init(View v) {
        linearSeparate1 = v.findViewById(R.id.linearSaperater1);
        linearSeparate2 = v.findViewById(R.id.linearSaperater2);
        navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);

        behavior = UserAccountSettingBehavior.getInstance();
        uaInfo = new UserAccountInfoManager(getActivity());
    }

    private void setInitConfig() {
        linearSeparate1.setBackgroundColor(Color.GRAY);
        linearSeparate2.setBackgroundColor(Color.GRAY);

        usrename = uaInfo.getEmailAddress();
    }

    private void setDrawConfig() {

        // Creates userProfileFragment, which the click listener below calls when a save target
        // arrives, so it must exist before any click is handled.
        addFragments();

        HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);

        headerBarHandler.generateViews(navigationContainer, behavior.getTitle());

        headerBarHandler.setEventListener(new HeaderBarEventListener() {
            @Override
            public void onItemClickListener(Target target) {
                // The extras array is searched for the exact string "save". The save callback
                // returns null and its result is not used.
                if (target != null && target.getExtras() != null && Arrays.asList(target.getExtras()).contains("save")) {
                    userProfileFragment.saveDetails(new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            return null;
                        }
                    });
                } else {
                    // Any other target is handed to the host with its id and its extras as an
                    // Object array.
                    loadFragment.onLoadFragment(target.getId(), (Object[]) target.getExtras());
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Constants.hideKeyboard();
    }

    private void addFragments() {
        SponsorInfoFragment sponsorFragment = new SponsorInfoFragment();
        // One shared Bundle holding userName and mode 1 is given to all three child fragments.
        Bundle bundle = new Bundle();
        bundle.putString("userName", usrename);
        bundle.putInt("mode", 1);
        sponsorFragment.setArguments(bundle);
        userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(bundle);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(bundle);

        // Fragments are placed through the hosting activity, cast to AppCompatActivity, into
        // containers that belong to this fragment's layout.
        Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearSponsorContainer, sponsorFragment);
        Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearUserProfileContainer, userProfileFragment);
        Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearLoginCredentials, loginFragment);
    }

    @Override
    public void onAttach(Context activity) {
        // Keeps the host as an OnLoadFragment; a host that does not implement it makes this cast
        // throw ClassCastException during attach.
        loadFragment = (OnLoadFragment) activity;
        super.onAttach(activity);
    }
}
