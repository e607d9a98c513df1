/*
 * Gson model of the social response, with the posts in data.
 */
package com.dorverio.argdev.DataEntities;

import java.util.List;

public class BaseModelSocial {
    public List<Social> data;
}
