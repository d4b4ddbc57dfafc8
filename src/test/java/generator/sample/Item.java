/*
 * Sample class with a String, an int and an enum field, and no methods.
 */
package generator.sample;

public class Item {
    private String name;
    private int count;
    private Color color;
}
