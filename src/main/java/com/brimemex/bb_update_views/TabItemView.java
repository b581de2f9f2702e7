/*
 * Styles a row of two or three tab buttons so that one looks selected and the rest deselected. The
 * constructor builds a selected and a deselected ButtonBehavior for each tab item from its colors
 * and font size, plus a background behavior from the sub-header bar color. setTabContainer must
 * run next to collect the Button children and set their titles. setSelection and setClickListeners
 * work on that button array, and setSelection throws if it has not been filled.
 */
package com.brimemex.bb_update_views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

class TabItemView {

    /**
     * Indexed by tab position: slot i holds the style applied to button i in that state; slot 2
     * stays null when only two items are given.
     */
    private final ButtonBehavior[] selectedButton;
    private final ButtonBehavior[] deSelectedButton;
    private ViewBehavior tabBackgroundView;
    /**
     * Filled by setTabContainer with the container's Button children in child order; null until
     * then.
     */
    private Button[] button;
    private final ArrayList<TabItem> tabItemsList;

    /**
     * The list must hold at least two tab items. A third item, when present, fills slot 2 of
     * each button array for setSelection's three-button branch.
     */
    public TabItemView(ArrayList<TabItem> tabItemsList) {

        AppCommonUI appCommonUI = AppCommonUI.getInstance();
        tabBackgroundView = new ViewBehavior(appCommonUI.getDesignInformation()
                .getSubHeaderBarColor());
        selectedButton = new ButtonBehavior[3];
        deSelectedButton = new ButtonBehavior[3];
        this.tabItemsList = tabItemsList;

        tabBackgroundView = new ViewBehavior(appCommonUI.getDesignInformation()
                .getSubHeaderBarColor());

        // First item of TabItemList
        TabItem tabItem = tabItemsList.get(0);
        // Only the first text color of each state is used while the whole background color array
        // is passed on, so every item needs a non-empty text color array for both selected and
        // deselected.
        selectedButton[0] = new ButtonBehavior(tabItem.getTitle(),
                tabItem.getSelectedTextColor()[0], tabItem.getFontSize(),
                tabItem.getSelectedBGColor());
        selectedButton[0].setGravity(Gravity.CENTER_VERTICAL
                | Gravity.CENTER_HORIZONTAL);

        deSelectedButton[0] = new ButtonBehavior(tabItem.getTitle(),
                tabItem.getDeSelectedTextColor()[0], tabItem.getFontSize(),
                tabItem.getDeSelectedBGColor());
        deSelectedButton[0].setGravity(Gravity.CENTER_VERTICAL
                | Gravity.CENTER_HORIZONTAL);

        // Second item of TabItemList
        tabItem = tabItemsList.get(1);
        selectedButton[1] = new ButtonBehavior(tabItem.getTitle(),
                tabItem.getSelectedTextColor()[0], tabItem.getFontSize(),
                tabItem.getSelectedBGColor());
        selectedButton[1].setGravity(Gravity.CENTER_VERTICAL
                | Gravity.CENTER_HORIZONTAL);

        deSelectedButton[1] = new ButtonBehavior(tabItem.getTitle(),
                tabItem.getDeSelectedTextColor()[0], tabItem.getFontSize(),
                tabItem.getDeSelectedBGColor());
        deSelectedButton[1].setGravity(Gravity.CENTER_VERTICAL
                | Gravity.CENTER_HORIZONTAL);

        // Third item of TabItemList, when present
        if (tabItemsList.size() > 2) {
            tabItem = tabItemsList.get(2);
            selectedButton[2] = new ButtonBehavior(tabItem.getTitle(),
                    tabItem.getSelectedTextColor()[0], tabItem.getFontSize(),
                    tabItem.getSelectedBGColor());
            selectedButton[2].setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.CENTER_HORIZONTAL);

            deSelectedButton[2] = new ButtonBehavior(tabItem.getTitle(),
                    tabItem.getDeSelectedTextColor()[0], tabItem.getFontSize(),
                    tabItem.getDeSelectedBGColor());
            deSelectedButton[2].setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.CENTER_HORIZONTAL);
        }
    }

    public void setSelection(int tabIndex) {

        System.out.print("tabIndex= " + tabIndex);
		/* Apply selected View */
        if (button == null) {
            throw new RuntimeException("Tabs are not initialised. @"
                    + this.getClass().toString());
        }
        if (button.length < 2) {
            throw new RuntimeException(
                    "Tab container must have two child buttons.");
        }

        // With two buttons only indexes 0 and 1 change anything; any other index leaves both
        // buttons styled as they were.
        if (button.length == 2) {
            // Before each apply, setVisible is given whether that button is currently not GONE, so
            // the behavior gets the button's present visibility rather than a fixed value.
            if (tabIndex == 0) {

                // select FirstTab
                selectedButton[0].setVisible((button[0].getVisibility() != View.GONE));
                selectedButton[0].apply(this.button[0]);
                // deSelect Second Tab
                deSelectedButton[1].setVisible((button[1].getVisibility() != View.GONE));
                deSelectedButton[1].apply(this.button[1]);

            } else if (tabIndex == 1) {
                // deSelect first Tab
                deSelectedButton[0].setVisible((button[0].getVisibility() != View.GONE));
                deSelectedButton[0].apply(this.button[0]);
                // select second Tab
                selectedButton[1].setVisible((button[1].getVisibility() != View.GONE));
                selectedButton[1].apply(this.button[1]);

            }

        }

        else if (button.length == 3) {
            // For All Three items
            for (int i = 0; i < button.length; i++) {
                // Every button first gets the deselected style and only then is the chosen one
                // restyled as selected, so the selected style is the last applied. For example,
                // tabIndex 2 ends with buttons 0 and 1 deselected and button 2 selected. An index
                // outside 0 to 2 throws ArrayIndexOutOfBoundsException. A container with more than
                // three buttons matches neither branch and is left unstyled.
                deSelectedButton[i].setVisible((button[i].getVisibility() != View.GONE));
                deSelectedButton[i].apply(this.button[i]);
            }
            // Select tab of TabIndex
            selectedButton[tabIndex].setVisible((button[tabIndex].getVisibility() != View.GONE));
            selectedButton[tabIndex].apply(this.button[tabIndex]);
        }
    }

    /**
     * @param tabContainer @ object instance of LinearLayout or TableLayout
     *                     </p>
     *                     linearLayout or tableLayout Must contain at most two or three
     *                     Button views.
     * @param tabTextList
     */
    public void setTabContainer(ViewGroup tabContainer,
                                ArrayList<TabItem> tabTextList) {
        // A TableLayout is replaced by its first child, which must be a ViewGroup holding the
        // buttons; any container that is neither type is rejected.
        if (tabContainer instanceof TableLayout) {
            tabContainer = (ViewGroup) tabContainer.getChildAt(0);
        } else if (!(tabContainer instanceof LinearLayout)) {
            throw new RuntimeException(
                    "Tab container must be LinearLayout or Tablelayout. @"
                            + this.getClass().toString());
        }
        // The array is sized to the child count and each child is cast to Button. Every child must
        // therefore be a Button, and tabTextList must hold at least as many items as there are
        // children.
        this.button = new Button[tabContainer.getChildCount()];
        // The sub-header background is applied to the container itself, with setVisible given
        // whether the container is currently not GONE.
        this.tabBackgroundView.setVisible((tabContainer.getVisibility() != View.GONE));
        this.tabBackgroundView.apply(tabContainer);

        // set Buttons of Tab [2 or 3]
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            button[i] = (Button) tabContainer.getChildAt(i);
            button[i].setText(tabTextList.get(i).getTitle());
        }
    }

    public void setClickListeners(int selectedTabIndex,
                                  View.OnClickListener clickListener) {

        // Styles the tabs for the given index first, then attaches the listener to that one button
        // only; the other buttons' listeners are not touched here.
        setSelection(selectedTabIndex);
        button[selectedTabIndex].setOnClickListener(clickListener);

    }

    public ButtonBehavior[] getSelectedButton() {
        return selectedButton;
    }

    public ButtonBehavior[] getDeSelectedButton() {
        return deSelectedButton;
    }

    public ViewBehavior getTabBackgroundView() {
        return tabBackgroundView;
    }

    public Button[] getButton() {
        return button;
    }

    public ArrayList<TabItem> getTabItemsList() {
        return tabItemsList;
    }
}
