/** Stand-in for the ad SDK com.anythink.* (no ad service is reached here): only what the ad module calls. */
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {

    private final String showId = UUID.randomUUID().toString();

    /** Each show gets its own info, and so a new showId. */
    public String getShowId() {
        return showId;
    }
}
