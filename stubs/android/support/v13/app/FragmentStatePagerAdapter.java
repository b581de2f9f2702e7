// Small replacement for support-v13's android.support.v13.app.FragmentStatePagerAdapter (support-v13
// is not served). Written from this project's callers: a support-v4 PagerAdapter whose pages are
// framework fragments (android.app.Fragment) kept in an android.app.FragmentManager.
package android.support.v13.app;

import java.util.ArrayList;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one fragment per page. A page's fragment is added to the pager when the pager needs it and
 * removed when the pager lets it go; its state is saved then and given back when it is added again.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

	private static final String STATES_KEY = "states";

	private final FragmentManager fragmentManager;
	private FragmentTransaction currentTransaction;
	private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private Fragment primaryItem;

	/**
	 * @param fm the manager that holds the pages' fragments
	 */
	public FragmentStatePagerAdapter(FragmentManager fm) {
		fragmentManager = fm;
	}

	/**
	 * The fragment of the given page.
	 */
	public abstract Fragment getItem(int position);

	@Override
	public void startUpdate(ViewGroup container) {
		if (container.getId() == View.NO_ID) {
			throw new IllegalStateException("The pager needs a view id");
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (position < fragments.size() && fragments.get(position) != null) {
			return fragments.get(position);
		}
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = getItem(position);
		if (position < savedStates.size() && savedStates.get(position) != null) {
			fragment.setInitialSavedState(savedStates.get(position));
		}
		while (fragments.size() <= position) {
			fragments.add(null);
		}
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		fragments.set(position, fragment);
		currentTransaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}
		while (savedStates.size() <= position) {
			savedStates.add(null);
		}
		savedStates.set(position, fragment.isAdded()
				? fragmentManager.saveFragmentInstanceState(fragment) : null);
		if (position < fragments.size()) {
			fragments.set(position, null);
		}
		currentTransaction.remove(fragment);
		if (fragment == primaryItem) {
			primaryItem = null;
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != primaryItem) {
			if (primaryItem != null) {
				primaryItem.setMenuVisibility(false);
				primaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			primaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (currentTransaction != null) {
			currentTransaction.commitNowAllowingStateLoss();
			currentTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	/**
	 * Unlike support-v13's adapter, which also puts each added page's fragment into the bundle and
	 * finds it again in restoreState, this stub saves only the saved states, so after a restore
	 * every page gets a new fragment from getItem.
	 */
	@Override
	public Parcelable saveState() {
		if (savedStates.isEmpty()) {
			return null;
		}
		Bundle state = new Bundle();
		state.putParcelableArray(STATES_KEY,
				savedStates.toArray(new Fragment.SavedState[savedStates.size()]));
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state == null) {
			return;
		}
		Bundle bundle = (Bundle) state;
		bundle.setClassLoader(loader);
		Parcelable[] states = bundle.getParcelableArray(STATES_KEY);
		savedStates.clear();
		fragments.clear();
		if (states != null) {
			for (Parcelable s : states) {
				savedStates.add((Fragment.SavedState) s);
			}
		}
	}
}
