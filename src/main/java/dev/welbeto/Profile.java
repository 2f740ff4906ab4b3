package dev.welbeto;

public record Profile(String name, String subtitle, String lore) {
    public static final Profile EMPTY = new Profile("", "", "");
    public static final int NAME_LIMIT = 48;
    public static final int SUBTITLE_LIMIT = 96;
    public static final int TEXT_LIMIT = 4096;

    /**
     * Every field is cleaned here, so a Profile always holds limited, filtered text, and a null
     * argument throws NullPointerException.
     */
    public Profile {
        name = clean(name, NAME_LIMIT, false);
        subtitle = clean(subtitle, SUBTITLE_LIMIT, false);
        lore = clean(lore, TEXT_LIMIT, true);
    }

    public static String clean(String value, int limit, boolean multiline) {
        StringBuilder result = new StringBuilder();
        // Drops section signs and control characters, keeping newlines only when multiline is
        // true.
        value.codePoints().filter(c -> c != '\u00a7' && (!Character.isISOControl(c)
                || (multiline && c == '\n'))).forEach(c -> {
            // The limit counts UTF-16 chars, and a code point that doesn't fit is skipped rather
            // than ending the loop: with limit 3, "ab😀c" gives "abc".
            if (result.length() + Character.charCount(c) <= limit)
                result.appendCodePoint(c);
        });
        return result.toString();
    }
}
