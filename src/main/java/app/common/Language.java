/*
 * Three language choices as bare constants, carrying no codes or other data.
 */
package app.common;

public enum Language {

    SPANISH,
    ENGLISH,
    CATALAN
}
