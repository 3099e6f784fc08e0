/*
 * Short provider codes, the same strings SceneManager compares as literals.
 */
package jp.jallazo.Advertising;

public class FlagsManager {

	public static final String NEND = "N";								// Nend
	public static final String NENDNATIVE = "NN";						// NendNative
	public static final String IMOBILE = "I";							// i-Mobile
	public static final String ADGENERATION = "G";						// AdGeneration

}
