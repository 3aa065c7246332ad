// Small replacement for datatransport's retries.RetryStrategy (not served here): the input of the
// next attempt, or null to stop.
package com.google.android.datatransport.runtime.retries;

public interface RetryStrategy<TInput, TResult> {
    TInput shouldRetry(TInput input, TResult result);
}
