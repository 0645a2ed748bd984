/*
 * Holds one phone number of a contact with its type label and a blocked flag. The two-argument
 * constructor always leaves the number unblocked.
 */
package com.ralvanix.infotech.iDialer.Model.Contact;

public class Ios_Contact_detail {
    public boolean isBlocked;
    public String number;
    
    public String type;

    public Ios_Contact_detail(String number, String type) {
        this.isBlocked = false;
        this.number = number;
        this.type = type;
    }

    public Ios_Contact_detail(String number, String type, boolean isBlocked) {
        this.number = number;
        this.type = type;
        this.isBlocked = isBlocked;
    }
}
