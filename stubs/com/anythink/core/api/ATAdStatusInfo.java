/** Stand-in for the ad SDK com.anythink.* (no ad service is reached here): only what the ad module calls. */
package com.anythink.core.api;

public class ATAdStatusInfo {

    private final boolean loading;

    public ATAdStatusInfo(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
