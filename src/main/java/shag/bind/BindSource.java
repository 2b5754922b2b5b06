/*
 * Registers, per own property, the destination properties that get its updates.
 */
package shag.bind;

public interface BindSource {
	public void addBindDestination(String srcProperty, BindDestination dest, String destProperty);
	public void removeBindDestination(String srcProperty, BindDestination dest, String destProperty);
}
