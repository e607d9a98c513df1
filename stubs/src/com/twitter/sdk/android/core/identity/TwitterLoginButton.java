// Stand-in for Twitter Kit's TwitterLoginButton: no sign-in service here, so a click fails; RESULT_OK signs in.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import com.twitter.sdk.android.core.*;

/**
 * Any request code and a null Intent are accepted, and RESULT_OK alone signs in, whereas Twitter
 * Kit checks that the request code is its own.
 */
public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) { this(context, null); }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("Twitter");
        setOnClickListener(v -> fail("No Twitter sign-in service is available"));
    }

    public void setCallback(Callback<TwitterSession> callback) { this.callback = callback; }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            fail("Twitter sign-in was not completed");
            return;
        }
        TwitterSession session = new TwitterSession();
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        if (callback != null) callback.success(new Result<>(session));
    }

    private void fail(String message) {
        if (callback != null) callback.failure(new TwitterException(message));
    }
}
