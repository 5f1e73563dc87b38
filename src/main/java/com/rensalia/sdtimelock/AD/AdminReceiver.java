package com.rensalia.sdtimelock.AD;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component; its policy (force-lock) is in res/xml/device_admin.xml.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
