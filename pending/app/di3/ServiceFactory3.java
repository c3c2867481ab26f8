/*
 * Builds a new view model on each get: id 0 gives CardSelectionViewModel and any other id gives
 * SideMenuViewModel.
 */
package app.di3;

public final class ServiceFactory3 implements vh.c_2 {
    public final int id;
    public final com.airbnb.epoxy.a0_2 appHost;

    public ServiceFactory3(com.airbnb.epoxy.a0_2 appHost, int id) {
        this.id = id;
        this.appHost = appHost;
    }

    @Override
    public final Object get() {
        int id = this.id;
        com.airbnb.epoxy.a0_2 appHost = this.appHost;
        switch (id) {
            case 0:
                // getClass only forces a NullPointerException when appHost is null; neither view
                // model takes anything from it.
                appHost.getClass();
                return new CardSelectionViewModel();
            default:
                appHost.getClass();
                return new SideMenuViewModel();
        }
    }
}
