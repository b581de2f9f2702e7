package com.brimemex.search;

import java.util.regex.Pattern;

/**
 * Text matching used by the index search.
 */
public class SearchRegExpression {

    /**
     * Tells whether text starts with the search term, ignoring case.
     */
    public static boolean startsWithIgnoreCase(String text, String term) {
        return text != null && term != null
                && Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE).matcher(text).lookingAt();
    }
}
