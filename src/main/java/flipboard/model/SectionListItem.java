/*
 * Adds the showInline flag to a config section.
 */
package flipboard.model;

/**
 * A section in a list the server sends (a service's sections, search results). An inline one is
 * shown as a header over its own sections instead of as a row.
 */
public class SectionListItem extends ConfigSection {
    public boolean showInline;
}
