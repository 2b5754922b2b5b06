/*
 * Implemented by editors that load from and write to a BeanProxy.
 */
package shag.bean;

public interface ProxyComponent {
	public void setBean(BeanProxy bean);
}
