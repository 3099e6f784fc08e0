/*
 * Stand-in for nend's error codes.
 */
package net.nend.android;

enum AdErrorCode {
    ERR_HTTP_REQUEST, ERR_VALIDATION_FAILED_TO_LOAD_IMAGE, ERR_INVALID_VIEW
}
