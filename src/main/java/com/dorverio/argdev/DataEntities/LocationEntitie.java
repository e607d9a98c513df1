package com.dorverio.argdev.DataEntities;

/**
 * One item of the backend's lists (locations, news, banners, beacons). Every field is a string as
 * the backend sends it.
 */
public class LocationEntitie {
    public String id;
    public String title;
    public String des;
    public String lat;
    public String lon;
    public String altitude;
    public String locationColor;
    public String imgurl;
}
