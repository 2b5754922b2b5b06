/*
 * A plain text field bound to one bean property; its ProxyTextBinding does all the loading and
 * writing back.
 */
package shag.bean;

import javax.swing.JTextField;

import shag.table.BeanColumn;

public class ProxyTextField extends JTextField implements ProxyComponent {
	private ProxyTextBinding _binding;
	
	public ProxyTextField(BeanColumn property) {
		super();
		_binding = new ProxyTextBinding(this, property);
	}
	
	public void setBean(BeanProxy bean) {
		_binding.setBean(bean);
	}
}
