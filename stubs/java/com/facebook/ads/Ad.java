// Stand-in for com.facebook.ads.Ad (Meta Audience Network), not the real SDK.
// Also holds the load-config types the ad classes build with buildLoadAdConfig().
package com.facebook.ads;

public interface Ad {

    String getPlacementId();

    /** What a load reports to: the listener given with withAdListener. */
    final class LoadAdConfig<L extends AdListener> {

        final L listener;

        LoadAdConfig(L listener) {
            this.listener = listener;
        }
    }

    final class LoadConfigBuilder<L extends AdListener> {

        private L listener;

        LoadConfigBuilder() {
        }

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
