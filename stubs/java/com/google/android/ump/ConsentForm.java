// Stand-in for com.google.android.ump.ConsentForm (Google User Messaging Platform), not the real
// SDK. Only a type the app's consent callback receives and hands on; no form is ever loaded here.
package com.google.android.ump;

public interface ConsentForm {
}
