/* Stand-in for the share SDK's title bar of its authorisation page. */
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;

public class TitleLayout extends LinearLayout {
    public TitleLayout(Context context) {
        super(context);
    }
}
