package com.dorverio.argdev.NewsLibrary;

/**
 * A news item to share: its title and address.
 */
public class NewsContent {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
