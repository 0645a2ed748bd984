/*
 * A Runnable that carries one media-source load event: a dispatcher, a listener, the load event
 * info and the media load data. All four are captured at construction and passed unchanged to one
 * of three static EventDispatcher methods when run. Posting the runnable lets the call happen on
 * whichever thread runs it.
 */
package com.ralvanix.infotech.iDialer;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class MediaLoadEventRunnable implements Runnable {

  public final MediaSourceEventListener.EventDispatcher dispatcher;
  public final MediaSourceEventListener listener;
  public final LoadEventInfo loadEventInfo;
  public final MediaLoadData mediaLoadData;
  // Selects which dispatcher event is delivered.
  public final int type;

  /**
   * The type must be chosen with the event in mind, since run uses it alone to pick the dispatcher
   * method.
   */
  public MediaLoadEventRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher,
      MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData, int type) {
    this.type = type;
    this.dispatcher = eventDispatcher;
    this.listener = mediaSourceEventListener;
    this.loadEventInfo = loadEventInfo;
    this.mediaLoadData = mediaLoadData;
  }

  @Override
  public final void run() {
    int type = this.type;
    MediaSourceEventListener mediaSourceEventListener = this.listener;
    MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
    LoadEventInfo loadEventInfo = this.loadEventInfo;
    MediaLoadData mediaLoadData = this.mediaLoadData;
    // Type 0 calls f and 1 calls c. Type 2 or any other value calls a, each with the same four
    // arguments in the same order.
    if (type == 0) {
      MediaSourceEventListener.EventDispatcher.f(eventDispatcher, mediaSourceEventListener,
          loadEventInfo, mediaLoadData);
    } else if (type == 1) {
      MediaSourceEventListener.EventDispatcher.c(eventDispatcher, mediaSourceEventListener,
          loadEventInfo, mediaLoadData);
    } else {
      MediaSourceEventListener.EventDispatcher.a(eventDispatcher, mediaSourceEventListener,
          loadEventInfo, mediaLoadData);
    }
  }
}
