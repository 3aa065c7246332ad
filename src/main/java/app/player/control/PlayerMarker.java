/*
 * Declares an empty interface with no methods to implement.
 */
package app.player.control;

public interface PlayerMarker {
}
