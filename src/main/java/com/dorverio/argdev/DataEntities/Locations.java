/*
 * Plain bean for one search-list row, with getters and setters over five string fields. The search
 * adapter reads the title and colour, and the navigation dialog reads the coordinates.
 */
package com.dorverio.argdev.DataEntities;

/**
 * A row of the search list: a location with the colour of its swatch.
 */
public class Locations {
    private String locationId;
    private String locationTitle;
    /**
     * Kept as a string, like the longitude, and joined as written into the navigation URI.
     */
    private String locationLatitude;
    private String locationLongitude;
    /**
     * Must be in a form Color.parseColor accepts, because the search list parses it for each row.
     */
    private String locationColor;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public String getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(String locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public String getLocationLongitude() {
        return locationLongitude;
    }

    public void setLocationLongitude(String locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public String getLocationColor() {
        return locationColor;
    }

    public void setLocationColor(String locationColor) {
        this.locationColor = locationColor;
    }
}
