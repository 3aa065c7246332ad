/*
 * An empty marker interface; both tab click listeners cast the adapter's TabListener to
 * ActivityViewMainMenu.
 */
package app.tabs;

public interface TabListener
{
}
