/*
 * Shows a rate-the-app dialog whose background, title, message and three buttons are styled from
 * the cached RatePopupBehavior configuration. onCreateView inflates the layout and then runs init,
 * setDrawConfig, setInitConfig and setEvents, in that order. The hosting activity must implement
 * OnLoadFragment. The Yes button marks the app as rated in AppInfoManager, asks the host to load
 * fragment 1002, and closes the dialog. No thanks records the refusal, and Remind me later only
 * closes the dialog.
 */
package com.brimemex.extra.rate_pop_up;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.viewBehavior.ButtonBehavior;

public class RateFragment extends DialogFragment implements InitMathodsInterface {

    public static final String TAG = "ratePopup";
    private OnLoadFragment loadFragment;
    private RatePopupBehavior behavior;
    private TextView textTitle;
    private TextView textMessage;
    private Button btnYes;
    private Button btnRemindMeLater;
    private Button btnNothanks;
    private AppInfoManager appInfo;

    public RateFragment() {
        // Required empty public constructor
    }

    public static RateFragment newInstance() {

        RateFragment fragment = new RateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rate, container, false);
        // init must run first because setDrawConfig and setEvents use the view fields it assigns;
        // setDrawConfig also sets appInfo, which the click listeners later read.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Drops the dialog's title bar so only the inflated layout is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement OnLoadFragment; the
        // Yes button relies on this reference.
        loadFragment = (OnLoadFragment) context;
    }

    @Override
    public void init(View v) {
        behavior = RatePopupBehavior.getInstance();
        textTitle = (TextView) v.findViewById(R.id.textRatePopupTitle);
        textMessage = (TextView) v.findViewById(R.id.textRatePopupDesc);
        btnYes = (Button) v.findViewById(R.id.btnRate);
        btnRemindMeLater = (Button) v.findViewById(R.id.btnRemindMeLater);
        btnNothanks = (Button) v.findViewById(R.id.btnNoThanks);
        // Background styling is applied to the root view here, while the text and button styling
        // waits for setDrawConfig.
        behavior.getBackgroundBehavior().apply(v);
    }

    @Override
    public void setInitConfig() {

    }

    @Override
    public void setDrawConfig() {
        appInfo = AppInfoManager.getInstance(getActivity());
        behavior.getDialog().getTitle().apply(textTitle);
        behavior.getDialog().getMessage().apply(textMessage);

        // The array is read positionally as rate, remind later and no thanks; fewer than three
        // entries throws ArrayIndexOutOfBoundsException.
        final ButtonBehavior[] buttons = behavior.getDialog().getButtons();
        buttons[0].apply(btnYes);
        buttons[1].apply(btnRemindMeLater);
        buttons[2].apply(btnNothanks);
    }

    @Override
    public void setEvents() {

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rated flag is stored before the host switches fragments, so it is saved even
                // if the dialog is dismissed immediately afterwards.
                appInfo.setHasUserRatedApp(true);
                loadFragment.onLoadFragment(1002);
                dismiss();
            }
        });

        btnRemindMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is recorded here, so the rated and refusal flags stay as they were.
                dismiss();
            }
        });

        btnNothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appInfo.setRateNoThanks(true);
                dismiss();
            }
        });

    }
}
