// Stand-in for Twitter Kit's tweet composer: shows the text it is started with (nothing is posted).
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        setContentView(text);
    }

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private String text;

        public Builder(Context context) { this.context = context; }
        public Builder session(TwitterSession session) { this.session = session; return this; }
        public Builder text(String text) { this.text = text; return this; }

        public Intent createIntent() {
            // Unlike Twitter Kit's builder, which rejects a missing session, this accepts null and
            // stores only whether a session was given.
            return new Intent(context, ComposerActivity.class).putExtra(Intent.EXTRA_TEXT, text).putExtra("session", session != null);
        }
    }
}
