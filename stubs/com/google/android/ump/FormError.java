/* Stand-in for Google's User Messaging Platform SDK (not on Maven Central): only the members MyAdMobAds calls. */
package com.google.android.ump;

public class FormError {
}
