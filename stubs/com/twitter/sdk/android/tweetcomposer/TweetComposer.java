/*
 * Plain stand-in for the Twitter Kit tweet composer, which can't be had here: show() starts a
 * share intent carrying the text, the URL and the image.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {

        private final Context context;
        private String text;
        private Uri image;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url)
                    .putExtra(Intent.EXTRA_STREAM, image);
            context.startActivity(intent);
        }
    }
}
