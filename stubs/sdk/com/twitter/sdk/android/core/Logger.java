// Stand-in for Twitter Kit's logger type.
package com.twitter.sdk.android.core;

public interface Logger {
}
