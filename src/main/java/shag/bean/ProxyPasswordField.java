/*
 * A password field bound to one bean property; its ProxyTextBinding loads the value and writes
 * each edit back.
 */
package shag.bean;

import javax.swing.JPasswordField;

import shag.table.BeanColumn;

public class ProxyPasswordField extends JPasswordField implements ProxyComponent {
	private ProxyTextBinding _binding;
	
	public ProxyPasswordField(BeanColumn property) {
		super();
		_binding = new ProxyTextBinding(this, property);
	}
	
	public void setBean(BeanProxy bean) {
		_binding.setBean(bean);
	}
}
