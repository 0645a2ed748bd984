/*
 * Describes one grouped entry of recent-call history: the contact's identifiers, names, photo and
 * number, the SIM it used, and the list of individual calls gathered under it. getAllIds joins
 * those calls' call-log ids into one comma-separated string. The two display-name getters differ
 * only in what they return for a missing name.
 */
package com.ralvanix.infotech.iDialer.Model.recent;

import java.io.Serializable;
import java.util.ArrayList;

public class Ios_Recent_History_Model implements Serializable {
    private String contactId;
    private String displayName;
    /**
     * Public and handed out as-is by getDetails, so a caller that edits the returned list changes
     * this model too.
     */
    public ArrayList<Ios_History_detail> ios_history_details;
    private String lookUpKey;
    private String numberLabel;
    private String originalName;
    private String phoneNumber;
    private String photoId;
    /**
     * sim and sort are final and have no setters, so the constructor fixes them for the object's
     * lifetime.
     */
    private final String sim;
    private final String sort;
    public int simColor;
    public String simIndex;

    /**
     * The parameter order differs from the field order, with originalName third and phoneNumber
     * fifth, so positional callers must follow this signature exactly.
     */
    public Ios_Recent_History_Model(String contactId, String displayName, String originalName, String photoId, String phoneNumber, ArrayList<Ios_History_detail> ios_history_details, String numberLabel, String sort, String sim, String simIndex, int simColor, String lookUpKey) {
        this.contactId = contactId;
        this.displayName = displayName;
        this.originalName = originalName;
        this.photoId = photoId;
        this.phoneNumber = phoneNumber;
        this.ios_history_details = ios_history_details;
        this.numberLabel = numberLabel;
        this.sort = sort;
        this.sim = sim;
        this.simIndex = simIndex;
        this.simColor = simColor;
        this.lookUpKey = lookUpKey;
    }

    /**
     * Returns an empty string for a null or empty list. With call-log ids 5 and 9 the builder
     * holds "5,9," and the trim below yields "5,9".
     */
    public String getAllIds() {
        StringBuilder sb = new StringBuilder();
        if (this.ios_history_details != null && this.ios_history_details.size() > 0) {
            for (int i = 0; i < this.ios_history_details.size(); i++) {
                sb.append(this.ios_history_details.get(i).getCallLogId());
                sb.append(",");
            }
            // Drops the single trailing comma added by the last loop pass. This is reached only
            // when at least one id was appended, so length is at least 1.
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }
        return sb.toString();
    }

    public String getContactId() {
        return this.contactId;
    }

    public ArrayList<Ios_History_detail> getDetails() {
        return this.ios_history_details;
    }

    public String getDisplayName() {
        // A null or empty name becomes "Unknown" for display.
        return (this.displayName == null || this.displayName.equals("")) ? "Unknown" : this.displayName;
    }

    /**
     * Unlike getDisplayName, returns null for a null or empty name, so callers can tell that no
     * name is present.
     */
    public String getDisplayNameForNotification() {
        if (this.displayName == null || this.displayName.equals("")) {
            return null;
        }
        return this.displayName;
    }

    public String getLookUpKey() {
        return this.lookUpKey;
    }

    public String getNumberLabel() {
        return this.numberLabel;
    }

    public String getOriginalName() {
        return this.originalName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getPhotoId() {
        return this.photoId;
    }

    public String getSim() {
        return this.sim;
    }

    public String getSort() {
        return this.sort;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public void setNumberLabel(String numberLabel) {
        this.numberLabel = numberLabel;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
