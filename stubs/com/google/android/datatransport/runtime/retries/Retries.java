// Small replacement for datatransport's retries.Retries (not served here): runs a call and runs it
// again on the input the strategy gives back, for at most maxAttempts calls (at least one).
package com.google.android.datatransport.runtime.retries;

public final class Retries {
    private Retries() {
    }

    public static <TInput, TResult, TException extends Throwable> TResult retry(
            int maxAttempts, TInput input, Function<TInput, TResult, TException> function,
            RetryStrategy<TInput, TResult> retryStrategy) throws TException {
        TResult result = function.apply(input);
        for (int attempt = 1; attempt < maxAttempts; attempt++) {
            input = retryStrategy.shouldRetry(input, result);
            if (input == null) break;
            result = function.apply(input);
        }
        return result;
    }
}
