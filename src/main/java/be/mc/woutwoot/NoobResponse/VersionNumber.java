/*
 * Declares an empty class whose no-argument constructor does nothing.
 */
package be.mc.woutwoot.NoobResponse;

public class VersionNumber {
	public VersionNumber() {
		
	}
}
