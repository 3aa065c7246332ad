/*
 * Holds two constant int arrays, filled once in the static initializer: attrsSingle with one value
 * and attrsMulti with thirteen, listed in ascending order.
 */
package app.webview.media;

public final class StyleableIds {
    public static final int[] attrsMulti;
    public static final int[] attrsSingle;

    static {

        int[] singleIds = new int[]{2130903998};
        int[] multiIds = new int[]{2130903085, 2130903086, 2130903132, 2130903169, 2130903954, 2130903955, 2130904023, 2130904024, 2130904025, 2130904026, 2130904027, 2130904272, 2130904292};
        attrsSingle = singleIds;
        attrsMulti = multiIds;
    }
}
