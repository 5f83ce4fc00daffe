/** Stand-in for the ad SDK com.anythink.* (no ad service is reached here): only what the ad module calls. */
package com.anythink.nativead.unitgroup.api;

/** The ad's material. What a dislike does is up to the ad that holds it. */
public abstract class CustomNativeAd {

    private final String title;
    private final String descriptionText;
    private final String callToActionText;

    protected CustomNativeAd(String title, String descriptionText, String callToActionText) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.callToActionText = callToActionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public abstract void notifyAdDislikeClick();
}
