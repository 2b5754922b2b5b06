/*
 * Gets BeanProxy's dirty flag, only when the flag flips.
 */
package shag.bean;

public interface ProxyOwner {
	public void proxyStateChanged(boolean dirty);
}
