/*
 * Wraps work on Ios_Call_Notification_Service as a Runnable so it can be queued. The type code
 * decides whether the call notification is shown, refreshed or removed.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.services.Notification.Ios_Call_Notification_Service;

public final class NotificationServiceTask implements Runnable {

    public final int type;
    public final Ios_Call_Notification_Service service;

    public NotificationServiceTask(Ios_Call_Notification_Service service, int t) {
        this.type = t;
        this.service = service;
    }

    @Override
    public final void run() {
        // Only code 0 shows and 1 refreshes. Every other code removes, so an unexpected code takes
        // the notification down.
        switch (type) {
            case 0:
                Ios_Call_Notification_Service.showCallNotification(service);
                return;
            case 1:
                Ios_Call_Notification_Service.refreshCallNotification(service);
                return;
            default:
                Ios_Call_Notification_Service.removeCallNotification(service);
                return;
        }
    }
}
