// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.DynamicLink).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A link that opens the app at a given address. No link service is reached: the long link is
 * built here, and a short-link request answers with the long link itself.
 */
public final class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    /** The long link. */
    public Uri getUri() {
        return uri;
    }

    /**
     * Collects the parts of a link. The long link is the one given to {@link #setLongLink}, or else
     * https://&lt;domain&gt;/?link=&lt;link&gt;; the Android and iOS parameters are kept.
     */
    public static final class Builder {

        private Uri link;
        private String domain;
        private Uri longLink;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            Uri.Builder uri = new Uri.Builder().scheme("https").authority(domain).path("/");
            if (link != null) {
                uri.appendQueryParameter("link", link.toString());
            }
            return new DynamicLink(uri.build());
        }

        /** A task, already complete, whose short link (and preview link) is the long link. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri longUri = buildDynamicLink().getUri();
            return Tasks.<ShortDynamicLink>forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return longUri;
                }

                @Override
                public Uri getPreviewLink() {
                    return longUri;
                }
            });
        }
    }

    /** How the link behaves on Android; the app sets nothing on it. */
    public static final class AndroidParameters {

        private AndroidParameters() {
        }

        /** Builds the Android parameters. */
        public static final class Builder {

            public Builder() {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    /** How the link behaves on iOS: the app's bundle id there. */
    public static final class IosParameters {

        private final String bundleId;

        private IosParameters(String bundleId) {
            this.bundleId = bundleId;
        }

        /** Builds the iOS parameters for a bundle id. */
        public static final class Builder {

            private final String bundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }
}
