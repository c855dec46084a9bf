package com.renvevio.pom.config.converter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Interface for converting string representations of property values to specific types.
 *
 * @param <T> The type to which the string value will be converted.
 */
// Suppress unused warnings for the interface
@SuppressWarnings("unused")
public interface Converter<T> {

    /**
     * Converts a string value to the specified type.
     *
     * @param value The string value to convert.
     * @return The converted value of type T.
     */
    T convert(String value);

    /**
     * Checks if the given string represents a list, denoted by square brackets.
     *
     * @param value The string to check.
     * @return true if the string is a list, false otherwise.
     */
    default boolean isList(String value) {
        // The trimmed value must start with "[" and end with "]"; "[a" or "a]" is a single value.
        return value != null && value.trim().matches("^\\[.*]$");
    }

    /**
     * Converts a string representing a list into a list of type T, with each element converted
     * individually using the convert method.
     *
     * @param value The string value representing a list of items.
     * @return A list of converted items of type T.
     */
    default List<T> convertList(String value) {
        // Only an exactly empty "[]" short-circuits; "[ ]" yields one empty-string element.
        if (value == null || value.trim().equals("[]")) {
            return new ArrayList<>(); // return empty list for null or an empty list string
        }
        return tokenize(value).stream()
                .map(this::convert) // Converts each item individually
                .collect(Collectors.toList());
    }

    /**
     * Tokenizes the input string into a list of items.
     * Steps:
     * 1. Use a regex to split the string by commas only when they are not escaped.
     * 2. Trim spaces and unescape characters.
     *
     * @param value The input string representing a list of items.
     * @return A list of tokenized items.
     */
    private List<String> tokenize(String value) {
        // Regex pattern for splitting on commas, allowing escaped commas
        // Matches single-quoted elements first, then sequences of non-delimiter characters or escaped sequences
        Pattern pattern = Pattern.compile("\\s*'[^']*'\\s*|(?:[^,\\\\\\[\\]]|\\\\.)+");
        // Brackets and unescaped commas end a token. Example: [a, 'b,c', d\,e] gives "a", "b,c"
        // and "d,e".
        Matcher matcher = pattern.matcher(value.trim());
        List<String> items = new ArrayList<>();
        while (matcher.find()) {
            // Trim spaces around elements
            String item = matcher.group().trim();

            // Remove quotes if present (but preserve escaped single quotes)
            if (item.startsWith("'") && item.endsWith("'") && !item.startsWith("\\'") && item.length() > 1) {
                // A lone quote character is kept as is, since stripping needs at least two
                // characters.
                item = item.substring(1, item.length() - 1);
            }

            // Unescape commas and single quotes
            item = item.replace("\\,", ",").replace("\\'", "'");
            items.add(item);
        }
        return items;
    }
}
