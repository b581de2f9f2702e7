/*
 * Styles a row of two or three tab buttons, switching each between a selected and a deselected
 * look. A constructor fills three slots of selected and deselected ButtonBehavior, taking the
 * style either from the shared design information or from a given JSON object, and copies the
 * title and target of up to three tab entries onto them. setTabContainer must then bind the real
 * Button views of a container before setSelection, setClickListeners or performClick are used,
 * since all of them index the button array it creates. setSelection applies the styles by index to
 * those bound buttons.
 */
package com.brimemex.appbehavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour of the tab buttons
 */
public class TabBehavior
{
	/**
	 * Three slots indexed like the buttons, each paired with the deselected slot of the same
	 * index.
	 */
	private final ButtonBehavior[] selectedButton ;
	private final ButtonBehavior[] deSelectedButton ;
	private final ViewBehavior tabBackgroundView ;
	/**
	 * Null until setTabContainer runs; its length is the container's child count, which decides
	 * how setSelection styles the buttons.
	 */
	private Button[] button;
	private int selection;
	private boolean simpleTab;
	private ArrayList<String> tabTextList;

	/**
	 * 
	 * @param tabs every child listed in tabs will be initialised into the tab buttons accordingly. the containter into
	 * which the tab buttons are placed is listed in design properties.
	 */
	public TabBehavior(boolean simpleTab, JSONArray tabs) throws JSONException
	{
		AppCommonUI common = AppCommonUI.getInstance();
		this.simpleTab = simpleTab;
		tabBackgroundView = new ViewBehavior(common.getDesignInformation().getSubHeaderBarColor()) ;
		selectedButton = new ButtonBehavior[3] ;
		deSelectedButton = new ButtonBehavior[3] ;
		// Simple mode uses the simple style for all three slots; otherwise the first two slots
		// take the left and right styles and the third still takes the simple style.
		if(this.simpleTab)
		{
			selectedButton[0] = common.getDesignInformation().getSimpleSelectedTab().clone() ;
			deSelectedButton[0] = common.getDesignInformation().getSimpleDeSelectedTab().clone() ;

			selectedButton[1] = common.getDesignInformation().getSimpleSelectedTab().clone() ;
			deSelectedButton[1] = common.getDesignInformation().getSimpleDeSelectedTab().clone() ;

			selectedButton[2] = common.getDesignInformation().getSimpleSelectedTab().clone();
			deSelectedButton[2] = common.getDesignInformation().getSimpleDeSelectedTab().clone() ;
		}
		else
		{
			selectedButton[0] = common.getDesignInformation().getLeftSelectedTab().clone() ;
			deSelectedButton[0] = common.getDesignInformation().getLeftDeSelectedTab().clone() ;

			selectedButton[1] = common.getDesignInformation().getRightSelectedTab().clone() ;
			deSelectedButton[1] = common.getDesignInformation().getRightDeSelectedTab().clone() ;

			selectedButton[2] = common.getDesignInformation().getSimpleSelectedTab().clone();
			deSelectedButton[2] = common.getDesignInformation().getSimpleDeSelectedTab().clone() ;
		}
		// A non-null array needs at least one entry, since entry 0 is read unconditionally;
		// entries after the third are ignored, and each title and target goes onto both looks of
		// its slot so the text stays the same when the selection switches.
		if(tabs != null)
		{
			selectedButton[0].setText(tabs.getJSONObject(0).getString("title"));
			selectedButton[0].setTarget(Target.init(tabs.getJSONObject(0).getJSONObject("target")));
			deSelectedButton[0].setText(tabs.getJSONObject(0).getString("title"));
			deSelectedButton[0].setTarget(Target.init(tabs.getJSONObject(0).getJSONObject("target")));

			if(tabs.length() > 1)
			{
				selectedButton[1].setText(tabs.getJSONObject(1).getString("title"));
				selectedButton[1].setTarget(Target.init(tabs.getJSONObject(1).getJSONObject("target")));
				deSelectedButton[1].setText(tabs.getJSONObject(1).getString("title"));
				deSelectedButton[1].setTarget(Target.init(tabs.getJSONObject(1).getJSONObject("target")));
			}
			if(tabs.length() > 2)
			{
				selectedButton[2].setText(tabs.getJSONObject(2).getString("title"));
				selectedButton[2].setTarget(Target.init(tabs.getJSONObject(2).getJSONObject("target")));
				deSelectedButton[2].setText(tabs.getJSONObject(2).getString("title"));
				deSelectedButton[2].setTarget(Target.init(tabs.getJSONObject(2).getJSONObject("target")));
			}
		}
	}

	/**
	 * 
	 * @param tabs every child listed in tabs will be initialised into the tab buttons accordingly. the containter into
	 * which the tab buttons are placed is listed in design properties.
	 */
	public TabBehavior(boolean simpleTab, JSONObject obj, JSONArray tabs) throws JSONException
	{
		AppCommonUI common = AppCommonUI.getInstance();
		this.simpleTab = simpleTab;
		selectedButton = new ButtonBehavior[3] ;
		deSelectedButton = new ButtonBehavior[3] ;
		tabBackgroundView = new ViewBehavior(common.getDesignInformation().getSubHeaderBarColor()) ;
		if(this.simpleTab)
		{
			// Same slot layout as the other constructor, but each ButtonBehavior is built from the
			// "selected" and "deSelected" objects under "simpleTab", "leftTab" and "rightTab"; a
			// missing key throws JSONException.
			JSONObject simple = obj.getJSONObject("simpleTab");

			selectedButton[0] = new ButtonBehavior(simple.getJSONObject("selected")) ;
			deSelectedButton[0] = new ButtonBehavior(simple.getJSONObject("deSelected")) ;

			selectedButton[1] = new ButtonBehavior(simple.getJSONObject("selected")) ;
			deSelectedButton[1] = new ButtonBehavior(simple.getJSONObject("deSelected")) ;

			selectedButton[2] = new ButtonBehavior(simple.getJSONObject("selected"));
			deSelectedButton[2] = new ButtonBehavior(simple.getJSONObject("deSelected")) ;
		}
		else
		{
			JSONObject left = obj.getJSONObject("leftTab");
			selectedButton[0] = new ButtonBehavior(left.getJSONObject("selected")) ;
			deSelectedButton[0] = new ButtonBehavior(left.getJSONObject("deSelected")) ;

			JSONObject right = obj.getJSONObject("rightTab");
			selectedButton[1] = new ButtonBehavior(right.getJSONObject("selected")) ;
			deSelectedButton[1] = new ButtonBehavior(right.getJSONObject("deSelected")) ;

			JSONObject simple = obj.getJSONObject("simpleTab");
			selectedButton[2] = new ButtonBehavior(simple.getJSONObject("selected"));
			deSelectedButton[2] = new ButtonBehavior(simple.getJSONObject("deSelected")) ;
		}
		if(tabs != null)
		{
			selectedButton[0].setText(tabs.getJSONObject(0).getString("title"));
			selectedButton[0].setTarget(Target.init(tabs.getJSONObject(0).getJSONObject("target")));
			deSelectedButton[0].setText(tabs.getJSONObject(0).getString("title"));
			deSelectedButton[0].setTarget(Target.init(tabs.getJSONObject(0).getJSONObject("target")));

			if(tabs.length() > 1)
			{
				selectedButton[1].setText(tabs.getJSONObject(1).getString("title"));
				selectedButton[1].setTarget(Target.init(tabs.getJSONObject(1).getJSONObject("target")));
				deSelectedButton[1].setText(tabs.getJSONObject(1).getString("title"));
				deSelectedButton[1].setTarget(Target.init(tabs.getJSONObject(1).getJSONObject("target")));
			}
			if(tabs.length() > 2)
			{
				selectedButton[2].setText(tabs.getJSONObject(2).getString("title"));
				selectedButton[2].setTarget(Target.init(tabs.getJSONObject(2).getJSONObject("target")));
				deSelectedButton[2].setText(tabs.getJSONObject(2).getString("title"));
				deSelectedButton[2].setTarget(Target.init(tabs.getJSONObject(2).getJSONObject("target")));
			}
		}
	}

	public boolean isSimpleTab()
	{
		return simpleTab;
	}

	public void setSimpleTab(boolean simpleTab)
	{
		this.simpleTab = simpleTab;
	}

	public int getSelection()
	{
		return selection;
	}

	/**
	 * 
	 * @param tabIndex the selected index
	 */
	public void setSelection(int tabIndex)
	{
		// The index is stored before the checks, so it changes even when the call then throws
		// because setTabContainer has not run or fewer than two buttons were found.
		selection = tabIndex;
		if(button == null) throw new RuntimeException("Tabs are not initialised. @" + getClass().toString());
		if(button.length < 2) throw new RuntimeException("Tab container must have two child buttons.");

		// With two buttons only indices 0 and 1 restyle anything; any other index leaves both
		// buttons as they were.
		if(button.length == 2)
		{
			if(tabIndex == 0)
			{
				// Sets the style's visibility from the button's own, so a tab that is GONE is
				// styled as not visible.
				selectedButton[0].setVisible(button[0].getVisibility() != View.GONE);
				selectedButton[0].apply(button[0]);

				deSelectedButton[1].setVisible(button[1].getVisibility() != View.GONE);
				deSelectedButton[1].apply(button[1]);
			}
			else if(tabIndex == 1)
			{
				deSelectedButton[0].setVisible(button[0].getVisibility() != View.GONE);
				deSelectedButton[0].apply(button[0]);

				selectedButton[1].setVisible(button[1].getVisibility() != View.GONE);
				selectedButton[1].apply(button[1]);
			}
		}
		else if(button.length == 3)
		{
			// Every slot is first given its deselected look and then the chosen one is
			// overwritten, so index 2 leaves buttons 0 and 1 deselected and button 2 selected; an
			// index outside 0 to 2 throws after the deselect pass. Containers with more than three
			// buttons get no styling.
			for(int i = 0; i < button.length; i++)
			{
				deSelectedButton[i].setVisible(button[i].getVisibility() != View.GONE);
				deSelectedButton[i].apply(button[i]);
			}
			selectedButton[tabIndex].setVisible(button[tabIndex].getVisibility() != View.GONE);
			selectedButton[tabIndex].apply(button[tabIndex]);
		}

	}

	/**
	 * 
	 * @param tabContainer the parent view which contains the buttons
	 */
	public void setTabContainer(ViewGroup tabContainer, ArrayList<String> tabTextList)
	{
		// A TableLayout is accepted by using its first child as the row of buttons; any other
		// container that is not a LinearLayout is rejected.
		if(tabContainer instanceof TableLayout)
			tabContainer = (ViewGroup) tabContainer.getChildAt(0);
		else if(!(tabContainer instanceof LinearLayout)) throw new RuntimeException("Tab container must be LinearLayout or Tablelayout. @" + getClass().toString());

		button = new Button[tabContainer.getChildCount()];

		// The container itself takes the sub-header bar colour set up in the constructor.
		tabBackgroundView.setVisible(tabContainer.getVisibility() != View.GONE) ;
		tabBackgroundView.apply(tabContainer) ;
		this.tabTextList = tabTextList;

		for(int i = 0; i < tabContainer.getChildCount(); i++)
		{
			// Every child must be a Button, otherwise the cast fails, and tabTextList needs at
			// least as many entries as there are children.
			button[i] = (Button) tabContainer.getChildAt(i);
			button[i].setText(tabTextList.get(i));
		}
	}
	/**
	 * Binds the buttons the same way as the overload above, but leaves their existing text
	 * unchanged.
	 */
	public void setTabContainer(ViewGroup tabContainer)
	{
		if(tabContainer instanceof TableLayout)
			tabContainer = (ViewGroup) tabContainer.getChildAt(0);
		else if(!(tabContainer instanceof LinearLayout)) throw new RuntimeException("Tab container must be LinearLayout or Tablelayout. @" + getClass().toString());

		button = new Button[tabContainer.getChildCount()];

		tabBackgroundView.setVisible(tabContainer.getVisibility() != View.GONE) ;
		tabBackgroundView.apply(tabContainer) ;
		tabBackgroundView.setVisible(tabContainer.getVisibility() != View.GONE) ;
		tabBackgroundView.apply(tabContainer) ;

		for(int i = 0; i < tabContainer.getChildCount(); i++)
		{
			button[i] = (Button) tabContainer.getChildAt(i);
		}
	}

	/**
	 * i indexes the buttons bound by setTabContainer, so it must be below the container's child
	 * count.
	 */
	public void setClickListeners(int i, View.OnClickListener listener)
	{
		button[i].setOnClickListener(listener);
	}

	/**
	 * Runs the click handling of button i as if it were tapped, including any listener set through
	 * setClickListeners.
	 */
	public void performClick(int i)
	{
		button[i].performClick();
	}

}
