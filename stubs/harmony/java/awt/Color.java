// Small replacement for droidText's harmony.java.awt.Color (not served). iText 2.1.7, which this
// project uses in its place, takes java.awt.Color, so this class is one; RED, BLACK and the other
// constants come from java.awt.Color.
package harmony.java.awt;

/**
 * An sRGB colour usable wherever iText takes a java.awt.Color.
 */
public class Color extends java.awt.Color {

	private static final long serialVersionUID = 1L;

	/**
	 * @param r red, 0-255
	 * @param g green, 0-255
	 * @param b blue, 0-255
	 */
	public Color(int r, int g, int b) {
		super(r, g, b);
	}
}
