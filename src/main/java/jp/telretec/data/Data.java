/*
 * Holds one fetched data item: image and redirect URLs, a title and two body texts, each returned
 * exactly as passed to the constructor.
 */
package jp.telretec.data;

import java.net.URL;

/**
 * データ<br>
 */
public final class Data {
    /**
     * All fields are final and set only in the constructor, so an instance never changes after it
     * is built.
     */
    private final URL imageUrl;
    private final URL redirectUrl;
    private final String title;
    private final String body;
    private final String body2;

    /**
     * Package-private, so only jp.telretec.data builds instances. No argument is checked, so any
     * getter may return null.
     */
    Data(final URL imageUrl, final URL redirectUrl, final String title, final String body, final String body2) {
        this.imageUrl = imageUrl;
        this.redirectUrl = redirectUrl;
        this.title = title;
        this.body = body;
        this.body2 = body2;
    }
    public String getBody() {
        return body;
    }
    public String getBody2() {
        return body2;
    }
    public URL getImageURL() {
        return imageUrl;
    }
    public URL getRedirectURL() {
        return redirectUrl;
    }
    public String getTitle() {
        return title;
    }
}
