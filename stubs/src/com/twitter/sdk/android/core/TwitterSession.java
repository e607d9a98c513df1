// Stand-in for Twitter Kit's TwitterSession (a signed-in user; it carries nothing here).
package com.twitter.sdk.android.core;

public class TwitterSession {
}
