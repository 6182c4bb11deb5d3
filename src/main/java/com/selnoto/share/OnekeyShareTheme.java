/*
 * Share themes; CLASSIC creates a new OnekeyShareThemeImpl on each getImpl call.
 */
package com.selnoto.share;

public enum OnekeyShareTheme {
    CLASSIC;

    public OnekeyShareThemeImpl getImpl() {
        return new OnekeyShareThemeImpl();
    }
}
