/*
 * Hosts the main screen as four tabs whose TabHost indicators and JazzyViewPager pages are kept in
 * step by index. setupTabs builds the indicators and records each one's normal and selected
 * layouts in tabViews. It then orders the fragments by user role and calls setupPager to wire the
 * adapter and listeners. A tab tap goes through TabChangeListener to updateTabSelection, which
 * moves the pager. A swipe goes through PageChangeListener to tabHost.setCurrentTab and back along
 * that same path, while PageSlideCallback cross-fades the indicator during the drag. tabTitles,
 * tabViews and fragments must therefore list the tabs in the same order.
 */
package com.fenvenix.app.ui.main;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.fenvenix.app.prefs.UserPrefs;
import com.fenvenix.app.ui.base.BaseFragment;
import com.fenvenix.app.ui.base.BaseMainActivity;
import com.fenvenix.app.ui.main.fragment.BookFragment;
import com.fenvenix.app.ui.main.fragment.ContactsFragment;
import com.fenvenix.app.ui.main.fragment.HomeFragment;
import com.fenvenix.app.ui.main.fragment.MyFragment;
import com.fenvenix.app.ui.main.fragment.TeachingFragment;
import com.fenvenix.app.view.JazzyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends BaseMainActivity {

    /**
     * 底部标签文字
     */
    static String[] tabTitles = {"首页",  "预约", "联系人",  "我"};

    /**
     * Public so that PageChangeListener and TabChangeListener can read and move the current tab.
     */
    public TabHost tabHost;
    private JazzyViewPager pager;
    /**
     * Holds one map per tab, in tab order, keyed "normal" and "selected"; updateTabSelection and
     * PageSlideCallback look entries up by tab index.
     */
    List<Map<String, View>> tabViews = new ArrayList<Map<String, View>>();
    private UserPrefs userRole;
    private HomeFragment homeFragment;
    private BookFragment bookFragment;
    private ContactsFragment contactsFragment;
    private TeachingFragment teachingFragment;
    private MyFragment myFragment;
    /**
     * Holds the labels "1" to "4" returned by the adapter's getPageTitle; the tab strip shows
     * tabTitles instead.
     */
    ArrayList<String> pageTitles = new ArrayList<String>();
    /**
     * Holds the pages in tab order, filled by role in setupTabs; the adapter and the
     * clickTabChanged calls index into it.
     */
    private ArrayList<BaseFragment> fragments;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        bindViews();
        setupTabs();
    }

    private void bindViews() {
        pager = (JazzyViewPager) findViewById(R.id.jazzyPager);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
    }

    /**
     * 初始化Tab标签，来回切换增加到fragment数组中
     */
    private void setupTabs() {
        // UserPrefs must exist before loadTabTitles and createTabView run, because both ask
        // isCoach().
        userRole = new UserPrefs(this);
        loadTabTitles();
        tabHost.setup();
        // TabChangeListener parses the tags "0" to "3" back into indexes, and createTabView runs
        // in this order so that each tabViews entry lands at its tab's index.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator(createTabView(0)).setContent(android.R.id.tabcontent));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(createTabView(1)).setContent(android.R.id.tabcontent));
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator(createTabView(2)).setContent(android.R.id.tabcontent));
        tabHost.addTab(tabHost.newTabSpec("3").setIndicator(createTabView(3)).setContent(android.R.id.tabcontent));
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        tabHost.setCurrentTab(0);

        homeFragment = new HomeFragment();
        bookFragment = new BookFragment();
        contactsFragment = new ContactsFragment();
        teachingFragment = new TeachingFragment();
        myFragment = new MyFragment();

        fragments = new ArrayList<BaseFragment>();
        // The coach order (home, book, contacts, my) and the student order (home, teaching, book,
        // my) match the titles and icons chosen for each role.
        if (userRole.isCoach()) {
            fragments.add(homeFragment);
            fragments.add(bookFragment);
            fragments.add(contactsFragment);
            fragments.add(myFragment);
        } else {
            fragments.add(homeFragment);
            fragments.add(teachingFragment);
            fragments.add(bookFragment);
            fragments.add(myFragment);
        }

        pageTitles.add("1");
        pageTitles.add("2");
        pageTitles.add("3");
        pageTitles.add("4");

        // Runs last because the adapter reads fragments and pageTitles.
        setupPager(JazzyViewPager.TransitionEffect.Standard);
    }

    /**
     * Replaces the static tabTitles array by role; both choices hold four entries, so the tab
     * count passed to updateTabSelection stays 4.
     */
    private void loadTabTitles() {
        if (userRole.isCoach()) {
            tabTitles = new String[]{"首页", "预约", "联系人", "我"};
        } else {
            tabTitles = new String[]{"首页", "教学", "预约", "我"};
        }
    }

    /**
     * Each call appends one map to tabViews, so the list index equals the call order. The normal
     * layout starts opaque and the selected one transparent until updateTabSelection or a slide
     * changes them.
     */
    private View createTabView(int index) {
        String title = tabTitles[index];
        View tabView = LayoutInflater.from(this).inflate(R.layout.main_tabwidget_layout, null);
        TextView normalText = (TextView) tabView.findViewById(R.id.normalTV);
        TextView selectedText = (TextView) tabView.findViewById(R.id.selectedTV);
        normalText.setText(title);
        selectedText.setText(title);
        ImageView normalImage = (ImageView) tabView.findViewById(R.id.normalImg);
        ImageView selectedImage = (ImageView) tabView.findViewById(R.id.selectedImage);

        switch (index) {
            case 0:
                normalImage.setImageResource(R.drawable.tab_icon_home_nor);
                selectedImage.setImageResource(R.drawable.tab_icon_home_pre);

                break;
            case 1:
                // Icons for indexes 1 and 2 follow the role so that they match loadTabTitles:
                // reserve then contact for a coach, teach then reserve for a student.
                if (userRole.isCoach()) {
                    normalImage.setImageResource(R.drawable.tab_icon_reserve_nor);
                    selectedImage.setImageResource(R.drawable.tab_icon_reserve_pre);
                } else {
                    normalImage.setImageResource(R.drawable.tab_icon_teach_nor);
                    selectedImage.setImageResource(R.drawable.tab_icon_teach_pre);
                }
                break;
            case 2:
                if (userRole.isCoach()) {
                    normalImage.setImageResource(R.drawable.tab_icon_contact_nor);
                    selectedImage.setImageResource(R.drawable.tab_icon_contact_pre);
                } else {
                    normalImage.setImageResource(R.drawable.tab_icon_reserve_nor);
                    selectedImage.setImageResource(R.drawable.tab_icon_reserve_pre);
                }
                break;
            case 3:
                normalImage.setImageResource(R.drawable.tab_icon_me_nor);
                selectedImage.setImageResource(R.drawable.tab_icon_me_pre);
                break;
        }
        View normalLayout = tabView.findViewById(R.id.normalLayout);
        normalLayout.setAlpha(1.0F);
        View selectedLayout = tabView.findViewById(R.id.selectedLayout);
        selectedLayout.setAlpha(0.0F);
        HashMap viewMap = new HashMap();
        viewMap.put("normal", normalLayout);
        viewMap.put("selected", selectedLayout);
        this.tabViews.add(viewMap);
        return tabView;
    }

    /**
     * Highlights one tab out of count and notifies only the selected fragment. For selected 2 and
     * count 4, tab 2 gets normal alpha 0 and selected alpha 1 and
     * fragments.get(2).clickTabChanged() runs, while tabs 0, 1 and 3 are reset.
     */
    final void updateTabSelection(int selected, int count) {
        // The page is shown first, so that a page not made yet exists when it is told of the change.
        this.pager.setCurrentItem(selected, false);
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                this.tabViews.get(i).get("normal").setAlpha(0.0F);
                this.tabViews.get(i).get("selected").setAlpha(1.0F);
                this.fragments.get(selected).clickTabChanged();
            } else {
                this.tabViews.get(i).get("normal").setAlpha(1.0F);
                this.tabViews.get(i).get("selected").setAlpha(0.0F);
            }
        }
    }

    public void switchTab(int position) {
        // Calls are ignored while the activity is finishing or when the position is negative;
        // moving the pager reports the page to PageChangeListener, which updates the tab host.
        if (!isFinishing() && position >= 0 && position <= this.fragments.size()) {
            updateTabSelection(position, tabTitles.length);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the current tab's highlight and calls clickTabChanged on its fragment each
        // time the activity returns to the foreground.
        loadTabTitles();
        int i = tabHost.getCurrentTab();
        updateTabSelection(i, tabTitles.length);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:    // 按返回键将应用退到后台
                // Returning true without calling super keeps the activity from being finished, so
                // its fragments and selected tab survive.
                moveTaskToBack(true);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    /**
     * Builds a fresh adapter over the existing fragments on each call and first resets the tab
     * host to tab 0, so any caller that needs another tab must set it afterwards.
     */
    private void setupPager(JazzyViewPager.TransitionEffect effect) {
        tabHost.setCurrentTab(0);
        pager.setTransitionEffect(effect);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        pager.setPageMargin(0);
        pager.setFadeEnabled(false);
        pager.setPagingEnabled(true);
        pager.setSlideCallBack(new PageSlideCallback(this));
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For example, on tab 2 setupPager switches to tab 0 and then tab 2 is restored, each
        // change going through TabChangeListener to move the pager.
        int tab = tabHost.getCurrentTab();
        setupPager(JazzyViewPager.TransitionEffect.Standard);
        tabHost.setCurrentTab(tab);
    }

    /**
     * Serves the prebuilt fragments list rather than creating pages, so page positions follow
     * exactly the fragment order chosen in setupTabs.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager is given the fragment for each position before the base
            // FragmentPagerAdapter attaches it.
            pager.setObjectForPosition(fragments.get(position), position);
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }
}
