package com.dorverio.argdev.DataEntities;

import java.util.List;

/**
 * Gson model of the banner list response: its data field holds the items.
 */
public class ARBanners {
    public List<LocationEntitie> data;
}
