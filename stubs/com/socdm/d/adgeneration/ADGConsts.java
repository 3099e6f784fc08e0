/*
 * Stand-in for AdGeneration's constants.
 */
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        EXCEED_LIMIT, NEED_CONNECTION, NO_AD, UNKNOWN
    }
}
