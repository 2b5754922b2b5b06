/*
 * Receives values copied from a BindSource property into one of its own properties.
 */
package shag.bind;

public interface BindDestination {
	public void bind(String destProperty, BindSource src, String srcProperty);
	public void unbind(String destProperty);
	public void bindUpdate(String destProperty, Object src, String srcProperty);
}
