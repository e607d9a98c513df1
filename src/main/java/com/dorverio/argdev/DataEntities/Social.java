package com.dorverio.argdev.DataEntities;

/**
 * A social post. url is the address of its image.
 */
public class Social {
    public String title;
    public String des;
    public String lat;
    public String lon;
    public String url;
}
