package pl.solnolix.px333_20.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled with the pages' titles. Tapping a tab shows
 * its page; the tab of the shown page is drawn full and the others faded.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private final LinearLayout strip;
	private ViewPager viewPager;
	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	};

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds the tabs from the pager's adapter as it is now; call again after the pages change. */
	public void setViewPager(ViewPager pager) {
		if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
		viewPager = pager;
		strip.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
			strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		pager.addOnPageChangeListener(pageListener);
		selectTab(pager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < strip.getChildCount(); i++) {
			strip.getChildAt(i).setSelected(i == position);
			strip.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
		}
		if (position < strip.getChildCount()) smoothScrollTo(strip.getChildAt(position).getLeft(), 0);
	}
}
