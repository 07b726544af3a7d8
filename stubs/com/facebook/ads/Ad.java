// Stand-in for the Audience Network SDK's Ad (no ad service here).
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
