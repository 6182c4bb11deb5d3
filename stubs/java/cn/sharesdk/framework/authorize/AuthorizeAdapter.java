/*
 * Stand-in for the share SDK's plug-in base of its authorisation page: the page hands it the
 * title bar, then calls onCreate.
 */
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {

    private TitleLayout titleLayout;
    private boolean logoHidden;

    public void setTitleLayout(TitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public void hideShareSDKLogo() {
        logoHidden = true;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public void onCreate() {
    }
}
