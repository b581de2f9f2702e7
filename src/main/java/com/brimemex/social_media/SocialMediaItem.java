package com.brimemex.social_media;

/**
 * One icon of the social media popup: the view id it opens, its image name, the extra value handed
 * on with the click and the title logged to analytics.
 */
public class SocialMediaItem {

    public int id;
    public String image;
    public String extra;
    private final String googleAnalyticsLog;

    public SocialMediaItem(int id, String image, String extra, String googleAnalyticsLog) {
        this.id = id;
        this.image = image;
        this.extra = extra;
        this.googleAnalyticsLog = googleAnalyticsLog;
    }

    /**
     * The title logged to analytics when the icon is clicked.
     */
    public String getGoogleAnalyticsLog() {
        return googleAnalyticsLog;
    }
}
