/* Stand-in for the live-video platform SDK's (gensee, not served) details of a resolved recording. */
package com.gensee.entity;

public class VodObject {
}
