/*
 * Enumerates three constants, STOP, UP and DOWN, with no fields or behavior.
 */
package app.player.control;

public enum Direction {
    STOP(),
    UP(),
    DOWN()

}
