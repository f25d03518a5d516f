/* Stand-in for the live-video platform SDK's (gensee, not served) question-and-answer message of a recording. */
package com.gensee.entity;

public class QAMsg {
}
