// Small replacement for datatransport's retries.Function (not served here): one attempt of a call.
package com.google.android.datatransport.runtime.retries;

public interface Function<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input) throws TException;
}
