/*
 * Rejects any URL that contains one of the patterns as a plain substring; with no patterns, every
 * URL passes.
 */
package app.download.media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UrlFilter implements Serializable {

    public List<String> patterns = new ArrayList<>();

    public boolean allowUrl(String url) {
        for (String pattern : patterns)
            if (url.contains(pattern))
                return false;
        return true;
    }
}
