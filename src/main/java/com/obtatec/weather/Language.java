package com.obtatec.weather;

enum Language {

    /**
     * {@code zh_CN}
     */
    CN_ZH,

    /**
     * {@code en_US}
     */
    EN_US;

    /**
     * Cast the string to Language type
     */
    public static Language fromString(String string) {
        // Needs the exact constant name, e.g. "EN_US". Any other text throws
        // IllegalArgumentException.
        return Enum.valueOf(Language.class, string);
    }
}
