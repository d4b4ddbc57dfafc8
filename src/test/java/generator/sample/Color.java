/*
 * Sample enum where GREEN has its own body and overrides hex.
 */
package generator.sample;

public enum Color {
    RED,
    GREEN {
        @Override
        public String hex() { return "#0f0"; }
    };

    public String hex() { return "#f00"; }
}
