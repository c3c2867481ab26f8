/*
 * Turns each swipe-to-refresh gesture into a user reload on the stored presenter.
 */
package ru.dalvoza.presentation.profile.employee;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ProfilePresenter presenter;

    public ProfileRefreshListener(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRefresh() {
        ProfilePresenter presenter0 = presenter;
        // Each gesture issues a new getUser call, tagged with the MANUAL_REFRESH strategy.
        presenter0.getUser(ProfileContract.Presenter.GetUserStrategy.MANUAL_REFRESH);
    }
}
