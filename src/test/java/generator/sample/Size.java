/*
 * Plain sample enum with two constants and no bodies or methods.
 */
package generator.sample;

public enum Size { SMALL, LARGE }
