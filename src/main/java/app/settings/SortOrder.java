/*
 * The three sort choices carried by the sortOrder setting's flow.
 */
package app.settings;

public enum SortOrder {
    NUMBERS, ALPHABETICALLY, STANZAS;
}
