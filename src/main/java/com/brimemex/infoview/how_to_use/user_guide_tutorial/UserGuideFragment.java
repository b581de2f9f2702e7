/*
 * Runs an in-app user guide. It gathers the image files that UserGuideBehaviour names from the
 * user guide folder, then shows either one static image or a swipeable tour. The tour keeps three
 * ImageView slots in a ViewAnimator plus a row of page indicators, and the shared field counter is
 * the index of the shown image. Swipes and the additional buttons both go through
 * onSwipeNextNavigation and onSwipePrevNavigation, which decode the upcoming image on a worker
 * thread and post it into its slot. configureNavigationBar must run before checkAndLoadUserGuide,
 * because the latter reads userGuideBehaviour. At the ends of the tour, button targets hand
 * control to the host activity through OnLoadFragment.
 */
package com.brimemex.infoview.how_to_use.user_guide_tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraViewOnStart;
import com.brimemex.appbehavior.Target;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.SplashScreenFragment;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.CustomAnimation;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.BitmapsManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;

public class UserGuideFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fling thresholds, in pixels and pixels per second: a fling counts only if it drifts at most
     * 250 px vertically, travels more than 270 px horizontally and moves faster than 200 px/s
     * along X.
     */
    private static final int SWIPE_MIN_DISTANCE = 270;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    public static final int VISIBLE = View.VISIBLE;
    public static final int INVISIBLE = View.INVISIBLE;
    public static final int GONE = View.GONE;

    private OnLoadFragment onLoadFragment;

    private GestureDetector gestureDetector;
    private View.OnTouchListener gestureListener;
    private View[] currentPointer;
    /**
     * Count of the images found; it is assigned only when the list is non-null, so a failed scan
     * leaves the earlier value in place.
     */
    private int noOfImages;

    /**
     * Index into userGuideImagesList of the page on screen; configMultiImageGuide sets it to 0 and
     * the navigation methods keep it within 0..noOfImages-1.
     */
    private int counter;
    private LinearLayout layoutAdditionalButton;
    private LinearLayout layoutAdditionalButton2;
    private ViewAnimator viewAnimatorUser;

    /**
     * Passed as the width and height to every bitmap load and decode call in this fragment.
     */
    private final int x = 500, y = 500;
    private BitmapsHolder bitmapsHolder;
    private ArrayList<File> userGuideImagesList;
    private Context mainCtx;

    //for history transaction
    private OnSaveHistoryListener historyListener;
    /**
     * Three reused slots; the navigation methods load list index i into slot i % 3.
     */
    private final ImageView[] imageViews = new ImageView[3];

    private UserGuideBehaviour userGuideBehaviour;

    private NavigationBarFragment navigationBar;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;


    public UserGuideFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnLoadFragment, OnSaveHistoryListener and
        // ResourceNotFoundOrCorruptListener, or these casts throw ClassCastException when the
        // fragment attaches.
        onLoadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.user_guide_layout,
                container, false);

        // Kept so configMultiImageGuide can inflate indicator views.
        mainCtx = getActivity();
        AppCommonUI appCommonUI = AppCommonUI.getInstance();
        ExtraViewOnStart extraViewOnStart = appCommonUI.getDesignInformation().getExtraViewOnStart();
        configureNavigationBar(view);
        checkAndLoadUserGuide(view);
        RelativeLayout navigationBar = (RelativeLayout) view.findViewById(R.id.userguideHeader);
        // On the first showing the header is hidden when the design asks for an extra view on
        // start.
        if (extraViewOnStart.isEnable() &&
                AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern()) {
            navigationBar.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppInfoManager.getInstance(getActivity())
                .isThisUserGuideFirstTern();
        // Full screen is applied only on the first showing; navigationBar is the
        // NavigationBarFragment that configureNavigationBar built.
        if (userGuideBehaviour.isFullScreen() &&
                AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern()) {
            if (navigationBar != null) {
                navigationBar.hide();
            }
            SplashScreenFragment.fullScreen(getActivity());
        }
        if (userGuideBehaviour.getBgColor() != null) {
            ResourceManager.setDrawable(view, userGuideBehaviour.getBgColor());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Rebuilds the whole layout for the new orientation. configMultiImageGuide resets counter
        // to 0, so a rotation restarts the tour at the first page.
        populateViewForOrientation(inflater, (ViewGroup) getView(), newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves full screen on pause whenever the behaviour is full screen, whether or not
        // onViewCreated entered it.
        if (userGuideBehaviour.isFullScreen()) {
            SplashScreenFragment.disableFullScreen(getActivity());
        }
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup, Configuration configuration) {
        View view = null;

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Clears the fragment root and inflates the landscape layout straight into it, then
            // repeats the setup that onCreateView did.
            viewGroup.removeAllViews();
            view = inflater.inflate(R.layout.user_guide_layout_land, viewGroup);
            configureNavigationBar(view);
            checkAndLoadUserGuide(view);
        }
        else {
            viewGroup.removeAllViews();
            view = inflater.inflate(R.layout.user_guide_layout, viewGroup);
            configureNavigationBar(view);
            checkAndLoadUserGuide(view);
        }

    }

    private void createAdditionalButtons() {

        ButtonBehavior[] additionalButtons = userGuideBehaviour.getAdditionalButtons();
        if (additionalButtons != null) {
            for (int i = 0; i < additionalButtons.length; i++) {
                // Each button gets zero width and weight 1, so the buttons in a row share its
                // width equally; the margins are in pixels.
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                param1.setMargins(5, 5, 5, 5);

                Button button = new Button(getActivity());
                button.setLayoutParams(param1);
                additionalButtons[i].apply(button);

                // Captured per iteration, so each listener acts on its own button's target.
                final Target target = additionalButtons[i].getTarget();

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        onAdditionalButtonEvent((Button) arg0, target);
                    }
                });

                // Buttons 0 and 1 go into the first row and buttons 2 and 3 into the second row,
                // which becomes visible only once it gets a button. A button from index 4 on is
                // created but never added.
                if (i < 2)
                    layoutAdditionalButton.addView(button);
                else if (i >= 2 && i < 4) {
                    layoutAdditionalButton2.addView(button);
                    layoutAdditionalButton2.setVisibility(View.VISIBLE);
                }
            }
        }
    }



    private void onAdditionalButtonEvent(Button button, Target target) {

        // Targets 1012, 1013 and 2001 act as next or previous. They mark the guide displayed and
        // load another fragment only when the move fails because the tour is already at its end.
        // Every other target closes the guide at once.
        switch (target.getId()) {
            case 1012:
                // Returns false only when counter is already at the last image. In tablet mode the
                // fragment removes itself and loads fragment 16 before the load of 0, which
                // follows in both modes.
                boolean b = onSwipeNextNavigation(button);
                if(!b) {
                    AppInfoManager.getInstance(getActivity()).setUserGuideHasBeenDisplayed();
                    if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
                        getFragmentManager().beginTransaction().remove(this)
                                .commit();
                        onLoadFragment.onLoadFragment(
                                16,
                                0, "");
                    }

                    onLoadFragment.onLoadFragment(0);
                }
                break;
            case 1013:
                // Passes the second button of the first row, not the pressed one, so that button's
                // label is updated just as after a swipe back.
                boolean b2 = onSwipePrevNavigation((Button) layoutAdditionalButton.getChildAt(1));
                if(!b2) {
                    onLoadFragment.onLoadFragment(7);

                    AppInfoManager.getInstance(getActivity()).setUserGuideHasBeenDisplayed();
                }
                break;
            case 2001:
                boolean b3 = onSwipePrevNavigation(button);
                if(!b3) {
                    onLoadFragment.onLoadFragment(2001);

                    AppInfoManager.getInstance(getActivity()).setUserGuideHasBeenDisplayed();
                }
                break;
            default:
                // In tablet mode the fragment is removed and the target is loaded through fragment
                // 16 with its id and extras; otherwise the target is loaded directly.
                AppInfoManager.getInstance(getActivity()).setUserGuideHasBeenDisplayed();
                if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
                    getFragmentManager().beginTransaction().remove(this)
                            .commit();
                    onLoadFragment.onLoadFragment(
                            16,
                            target.getId(), target.getExtras());
                } else {
                    onLoadFragment.onLoadFragment(target.getId(), (Object[]) target.getExtras());
                }
        }
    }


    /**
     * The touch listener forwards each event to a GestureDetector backed by MyGestureDetector, so
     * flings on the page layouts drive navigation.
     */
    private void gestureOperation() {
        gestureDetector = new GestureDetector(getActivity(),
                new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
    }

    private void startUserTour(View v) {
        LinearLayout user_guide_page1_linear_layout = (LinearLayout) v
                .findViewById(R.id.user_guide_page1_linear_layout);
        LinearLayout user_guide_page2_linear_layout = (LinearLayout) v
                .findViewById(R.id.user_guide_page2_linear_layout);
        LinearLayout user_guide_page3_linear_layout = (LinearLayout) v
                .findViewById(R.id.user_guide_page3_linear_layout);

        // Registering this as click listener makes each page layout clickable. The detector does
        // not consume the down event, so the layout's own touch handling claims the gesture, and
        // the move and up events a fling needs keep reaching the touch listener.
        user_guide_page1_linear_layout.setOnTouchListener(gestureListener);
        user_guide_page1_linear_layout.setOnClickListener(this);
        user_guide_page2_linear_layout.setOnTouchListener(gestureListener);
        user_guide_page2_linear_layout.setOnClickListener(this);
        user_guide_page3_linear_layout.setOnTouchListener(gestureListener);
        user_guide_page3_linear_layout.setOnClickListener(this);
    }

    private void setPager() {
        // Resets every indicator to passive, then marks the one at counter active; every entry of
        // currentPointer must be set, which configMultiImageGuide does for each list index.
        for (View aCurrentPointer : currentPointer) {
            aCurrentPointer.setBackgroundResource(R.drawable.pager_indicator_passive);
        }
        currentPointer[counter].setBackgroundResource(R.drawable.pager_indicator_active);
    }

    private boolean onSwipeNextNavigation(final Button button) {

        boolean isNavigateNext = false;
        viewAnimatorUser.setInAnimation(CustomAnimation
                .infromRightAnimation());
        viewAnimatorUser.setOutAnimation(CustomAnimation
                .outtoLeftAnimation());
        // Moves only while a later image exists; with 4 images, counter 3 fails and the method
        // returns false.
        if (counter < (noOfImages - 1)) {
            viewAnimatorUser.showNext();
            counter = counter + 1;
            final File next = userGuideNext();
            // Slot for list index counter + 1, the image one ahead. Example with 5 images: moving
            // from 1 to 2 loads index 3 into slot 0, the slot that held index 0.
            final int slot = (counter + 1) % 3;

            // Decoding runs on a new thread, and the bitmap is set through post so the ImageView
            // is touched only on the UI thread. On the last page next is null and nothing loads.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (next != null) {
                        final Bitmap b = BitmapsManager.decodeSampledBitmap(next
                                .getAbsolutePath(), x, y);
                        imageViews[slot].post(new Runnable() {
                            @Override
                            public void run() {
                                imageViews[slot].setImageBitmap(b);
                            }
                        });
                    }
                }
            }).start();

            isNavigateNext = true;
            setPager();

            // Only on the first showing, the label becomes the text of additional button 1 while
            // pages remain and the done title on the last page. Reading index 1 needs at least two
            // additional buttons.
            if (AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern() &&
                    button != null) {
                if (counter < noOfImages - 1 &&
                        userGuideBehaviour.getAdditionalButtons() != null)
                    button.setText(userGuideBehaviour.getAdditionalButtons()[1].getText());
                else
                    button.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
            }

        }
        return isNavigateNext;
    }

    @Nullable
    private File userGuideNext() {
        // Returns the file after counter, or null on the last page.
        if ((counter + 1) < noOfImages) {
            return userGuideImagesList.get(counter + 1);
        }
        return null;
    }

    private boolean onSwipePrevNavigation(final Button button) {

        boolean isNavigatePrev = false;
        viewAnimatorUser.setInAnimation(CustomAnimation
                .infromLeftAnimation());
        viewAnimatorUser.setOutAnimation(CustomAnimation
                .outtoRightAnimation());
        if (counter > 0) {
            viewAnimatorUser.showPrevious();
            counter = counter - 1;
            final File prev = userGuidePrevious();
            // Slot for list index counter - 1, negated when negative because Java's % keeps the
            // sign. Moving from 3 to 2 loads index 1 into slot 1. At counter 0 the slot comes out
            // as 1, but prev is null there, so nothing loads.
            final int slot = (counter - 1) % 3 < 0 ? -((counter - 1) % 3) : (counter - 1) % 3;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (prev != null) {
                        final Bitmap bitmap = BitmapsManager.decodeSampledBitmap(prev.getAbsolutePath(), x, y);
                        imageViews[slot].post(new Runnable() {
                            @Override
                            public void run() {
                                imageViews[slot].setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }).start();

            isNavigatePrev = true;
            setPager();
            if (AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern() &&
                    button != null) {
                if (counter < noOfImages - 1 &&
                        userGuideBehaviour.getAdditionalButtons() != null)
                    button.setText(userGuideBehaviour.getAdditionalButtons()[1].getText());

                else button.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
            }
        }

        return isNavigatePrev;
    }

    @Nullable
    private File userGuidePrevious(){
        // Returns the file before counter, or null when counter is 0; it also sets the backward
        // animations again.
        if(counter > 0){
            viewAnimatorUser.setInAnimation(CustomAnimation.
                    infromLeftAnimation());
            viewAnimatorUser.setOutAnimation(CustomAnimation
                    .outtoRightAnimation());
            return userGuideImagesList.get(counter-1);
        }
        return null;
    }

    private ArrayList<File> getUserGuideImagesList() {
        ArrayList<File> userGuideImageFileList = new ArrayList<File>();

        StringBuilder builder = new StringBuilder();
        try {
            // The result follows the order of getMultiImageUserGuideList, not the directory
            // listing. Each name adds at most the first file whose absolute path contains a slash,
            // the name and one of the extensions.
            File userGuideImgPath = new File(Constants
                    .getUserGuideImagesPath());

            // A missing folder only notifies the listener and the scan goes on. If listFiles then
            // gives null, looking up the first name throws, and the catch returns null.
            if (!userGuideImgPath.exists()) {
                 resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }

            // Only names made entirely of digits followed by .png pass, e.g. "3.png" but not
            // "a3.png".
            File[] userGuideImagesPath = userGuideImgPath
                    .listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File arg0) {
                            return arg0.getName().matches("[\\d]+" +
                                    "\\.png");
                        }
                    });

            ArrayList<String> imageList = UserGuideBehaviour.getMultiImageUserGuideList();

            for (String image : imageList) {

                for (File imageFilePath : userGuideImagesPath) {

                    if (imageFilePath.getAbsolutePath().contains("/"+image+".png") ||
                        imageFilePath.getAbsolutePath().contains("/"+image+".jpg") ||
                        imageFilePath.getAbsolutePath().contains("/"+image+".jpeg")) {
                        userGuideImageFileList.add(imageFilePath);
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields null instead of a partial list.
            userGuideImageFileList = null;
        }
        return userGuideImageFileList;
    }

    private void configureNavigationBar(View view) {
        userGuideBehaviour = UserGuideBehaviour.getInstance();
        navigationBar = new NavigationBarFragment(userGuideBehaviour);
        navigationBar.onCreateView(getActivity(), view, R.id.userguideHeader);
    }

    private void checkAndLoadUserGuide(View view) {
        // noOfImages <= 0 reports the missing resource but the method continues. Nothing is
        // configured for an empty list, so the single image and the tour both stay unset.
        bitmapsHolder = BitmapsHolder
                .findOrCreateBitmapHolder(getActivity());

        userGuideImagesList = getUserGuideImagesList();
        if (userGuideImagesList != null) {
            noOfImages = userGuideImagesList.size();
        }
        if (noOfImages <= 0) {
            resourceNotFoundListener.onResourceNotFoundOrCorrupt();
        }
        if (userGuideImagesList != null && userGuideImagesList.size() > 0) {

            // Single-image mode shows only list index 0; the multi-image branch also sets up the
            // gesture listener before startUserTour attaches it.
            if(userGuideBehaviour.isSingleImageUserGuide()) {
                configSingleImageGuide(view);
            }
            else {
                configMultiImageGuide(view);
                gestureOperation();
                startUserTour(view);
            }

        }
    }

    private void configSingleImageGuide(View view) {

        LinearLayout singleImage_ll = (LinearLayout) view.findViewById(R.id.singleImage_ll);
        singleImage_ll.setVisibility(View.VISIBLE);
        ImageView singleImageView = (ImageView) singleImage_ll.findViewById(R.id.singleImage);
        // Loads the first image synchronously on the calling thread.
        singleImageView.setImageBitmap(bitmapsHolder.loadBitmapSynch(
                userGuideImagesList.get(0).getAbsolutePath(),
                x, y).getBitmap());
    }

    /**
     * Slots 0, 1 and 2 are filled from list indexes 0..2; with fewer images the slots past the
     * last image stay empty.
     */
    private void configMultiImageGuide(View view) {

        layoutAdditionalButton = (LinearLayout) view.findViewById(R.id.layoutAdditionalButton);
        layoutAdditionalButton2 = (LinearLayout) view.findViewById(R.id.layoutAdditionalButton2);
        // One indicator per image: index 0 is the indicator already in the layout, and the others
        // are inflated into the pager below.
        currentPointer = new LinearLayout[userGuideImagesList.size()];

        viewAnimatorUser = (ViewAnimator) view.findViewById(R.id.viewAnimatorUGuide);

        //LinearLayout for Implementation of Slider Pager
        LinearLayout pager = (LinearLayout) view.findViewById(R.id.llPager);

        LinearLayout singleImage_ll = (LinearLayout) view.findViewById(R.id.singleImage_ll);

        currentPointer[0] = (View) view.findViewById(R.id.user_guide_page_indicator);

        singleImage_ll.setVisibility(View.GONE);

        imageViews[0] = (ImageView) view.findViewById(R.id.user_guide_imageView1);
        // These loads run synchronously while the view is being set up; later images arrive
        // asynchronously during navigation.
        imageViews[0].setImageBitmap(bitmapsHolder.loadBitmapSynch(
                userGuideImagesList.get(0).getAbsolutePath(),
                x, y).getBitmap());

        imageViews[1] = (ImageView) view.findViewById(R.id.user_guide_imageView2);
        if (noOfImages > 1)
            imageViews[1].setImageBitmap(bitmapsHolder.loadBitmapSynch(
                    userGuideImagesList.get(1).getAbsolutePath(),
                    x, y).getBitmap());

        imageViews[2] = (ImageView) view.findViewById(R.id.user_guide_imageView3);
        if (noOfImages > 2)
            imageViews[2].setImageBitmap(bitmapsHolder.loadBitmapSynch(
                    userGuideImagesList.get(2).getAbsolutePath(),
                    x, y).getBitmap());

        for (int i = 1; i < noOfImages; i++) {
            if (userGuideImagesList.get(i) != null) {
                View view1 = ((LayoutInflater)mainCtx
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.ll_userguide_indicator, pager, false);
                pager.addView(view1);
                currentPointer[i] = view1;
            }
        }
        counter = 0;

        // The additional buttons exist only on the first showing, so later showings are navigated
        // only by swiping.
        if (AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern()) {
            createAdditionalButtons();
        }

        setBackgroundImage(userGuideBehaviour.getBgImage(getResources().
                getConfiguration().orientation));
    }

    /**
     * Does nothing; registering it in startUserTour is what makes the page layouts clickable.
     */
    @Override
    public void onClick(View v) {

    }

    //Comparator for File list
    private class FileComparator implements Comparator<File> {

        /**
         * Orders files by the integer value of their names without extension, so "2.png" sorts
         * before "10.png". Equal values give 0, and a name that is not a number throws
         * NumberFormatException.
         */
        @Override
        public int compare(File lhs, File rhs) {
            int val = 0;
            String lhsTrimmedName = null, rhsTrimmedName = null;
            try {
                lhsTrimmedName = lhs.getName();
                rhsTrimmedName = rhs.getName();

            } catch (Exception e) {
                e.printStackTrace();
            }
            //File name removes the file type (.png, .jpg )
            lhsTrimmedName = lhsTrimmedName.substring(0, lhsTrimmedName
                    .lastIndexOf("."));
            rhsTrimmedName = rhsTrimmedName.substring(0, rhsTrimmedName
                    .lastIndexOf("."));

            //compares numerical value of the file name and re-orders the list accordingly
            if (Integer.parseInt(lhsTrimmedName) < Integer
                    .parseInt(rhsTrimmedName)) {
                val = -1;
            } else if (Integer.parseInt(lhsTrimmedName) > Integer
                    .parseInt(rhsTrimmedName)) {
                val = 1;
            }
            return val;
        }
    }

    /**
     * private class for swipe gestures
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are not handled.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                // A leftward move over SWIPE_MIN_DISTANCE at enough horizontal speed goes forward,
                // and a rightward one goes back. E.g. start x 600, end x 300, speed 400: 300 > 270
                // and 400 > 200, so next.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
                // right to left swipe
                if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    //this is to have the same action triggered by swipe as triggered by the next button
                    if(layoutAdditionalButton != null)
                        onSwipeNextNavigation((Button)layoutAdditionalButton.getChildAt(1));

                }
                //left to right swipe
                else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    if(layoutAdditionalButton != null)
                        onSwipePrevNavigation((Button)layoutAdditionalButton.getChildAt(1));
                }
            } catch (Exception e) {
                // Exceptions thrown while navigating are logged, not propagated.
                LogCatManager.printLog(e);
            }
            // Returns false in every case, so the fling is never reported as consumed.
            return false;
        }
    }

    @Override
    public void saveInHistory() {
        //fragment entry log
        InfoviewHistoryPiece infoviewHistoryPiece =
                new InfoviewHistoryPiece(
                        113
                );
        // Sends a history entry with id 113 for this screen to the host activity.
        historyListener.onSaveHistory(infoviewHistoryPiece);
    }
}
