/* Stand-in for the live-video platform SDK's (gensee, not served) kind of service: ST_CASTLINE is a recording. */
package com.gensee.common;

public enum ServiceType {
    ST_CASTLINE
}
