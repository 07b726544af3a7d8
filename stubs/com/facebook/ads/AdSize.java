// Stand-in for the Audience Network SDK's AdSize (no ad service here).
package com.facebook.ads;

/**
 * Has no width or height, unlike the SDK's AdSize.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
