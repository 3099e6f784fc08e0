/*
 * Stand-in for i-mobile's failure reasons.
 */
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    NOT_DELIVERY_AD, NETWORK_NOT_READY, PARAM, UNKNOWN
}
