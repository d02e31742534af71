/*
 * Hosts the guide screen as two non-swipeable tabs, all channels then favorites. It adds a "now"
 * button to the bottom-end corner of the base layout's CoordinatorLayout. A tap goes to the
 * current tab if that tab implements NowListener. The presenter holds this view from attach to
 * detach, hears about tab selections and sets the button's visibility.
 */
package com.lanvonex.mobile.components.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.ui.BaseFragment;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.common.RememberedTabFragment;
import com.lanvonex.mobile.components.common.tabs.FragmentTab;
import com.lanvonex.mobile.models.DrawerItem;

import java.util.Arrays;
import java.util.List;

public class GuideTabFragment
        extends RememberedTabFragment implements GuideTabPresenter.GuideTabView {
    GuideTabPresenter presenter;
    @BindView(R.id.guide_fragment_now_button)
    Button nowButton;

    public static GuideTabFragment newInstance() {
        return new GuideTabFragment();
    }

    @Override
    protected ActivityLifecycleListener getPresenter() {
        return presenter;
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    public DrawerItem getDrawerItem() {
        return DrawerItem.GUIDE;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        return Tracking.Screen.GUIDE;
    }

    @Override
    protected List<FragmentTab> getTabs() {
        // Tabs are listed with all channels first and favorites second.
        return Arrays.<FragmentTab>asList(new FragmentTab[]{GuideFragment.createAllChannelsTab(), GuideFavoritesFragment.createFavoritesTab()});
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The view is handed over at attach time, before the fragment's views exist; onDetach
        // clears it.
        this.presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null view from the base class means no button is added.
        if (view != null) {
            addNowButton(inflater, container, view);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.presenter.clearView();
    }



    private void addNowButton(LayoutInflater inflater, ViewGroup container, View parentView) {

        // Inflating with attachToRoot false applies the container's layout params without adding
        // the view to the container.
        View nowButtonLayout = inflater.inflate(R.layout.guide_fragment_now_button_layout, container, false);

        // The params are copied into CoordinatorLayout params so that the gravity takes effect,
        // placing the button in the bottom-end corner.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(nowButtonLayout.getLayoutParams());
        params.gravity = Gravity.BOTTOM | Gravity.END;

        // The coordinator is located by the id that the base class supplies.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parentView.findViewById(getCoordinatorLayoutId());
        coordinatorLayout.addView(nowButtonLayout, params);
    }

    @Override
    public void selectTab(int i) {
        // The base class switches the tab first, then the presenter receives the same index.
        super.selectTab(i);
        this.presenter.onItemSelected(i);
    }

    /**
     * Despite its name, this only forwards the favorites-only flag to the presenter.
     */
    public void setLoading(boolean favoritesOnly) {
        this.presenter.setFavoritesOnly(favoritesOnly);
    }

    @OnClick(R.id.guide_fragment_now_button)
    void onNowClicked() {
        // GuideFragment and its favorites subclass both implement NowListener, so either tab
        // scrolls to the current time.
        BaseFragment currentFragment = getCurrentFragment();
        if ((currentFragment instanceof GuideTabFragment.NowListener)) {
            ((NowListener) currentFragment).goToNow();
        }
    }

    @Override
    public void setNowButtonVisibility(int visibilty) {
        // Expects one of the View visibility constants.
        this.nowButton.setVisibility(visibilty);
    }

    @Override
    public int getTitleRes() {
        return R.string.guide;
    }

    @Override
    protected boolean isSwipeable() {
        return false;
    }

    public interface NowListener {

        void goToNow();
    }
}
