/*
 * A stateless ExoPlayer DataSource.Factory that can be passed wherever a factory object is
 * required, creating nothing of its own.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.PlaceholderDataSource;

/**
 * Each createDataSource call delegates to PlaceholderDataSource's own factory.
 */
public final class PlaceholderDataSourceFactory implements DataSource.Factory {

    @Override
    public final DataSource createDataSource() {
        return PlaceholderDataSource.FACTORY.createDataSource();
    }
}
