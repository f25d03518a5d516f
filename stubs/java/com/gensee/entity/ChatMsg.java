/* Stand-in for the live-video platform SDK's (gensee, not served) chat message of a recording. */
package com.gensee.entity;

public class ChatMsg {
}
