/*
 * A serializable blocked-list entry holding a photo Uri, a display name and a number, set by the
 * constructor and exposed as public fields.
 */
package com.ralvanix.infotech.iDialer.Model.Setting;

import android.net.Uri;

import java.io.Serializable;

public class Ios_BlockList_Models implements Serializable {
    public Uri photoUri;
    public String stringDisplayName;
    public String stringNumber;

    public Ios_BlockList_Models(Uri photoUri, String stringDisplayName, String stringNumber) {
        this.photoUri = photoUri;
        this.stringDisplayName = stringDisplayName;
        this.stringNumber = stringNumber;
    }
}
