package shag.bean;

import javax.swing.JTextField;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * A read-only text field showing one property of a bean; the property name may use
 * PropertyUtils' nested syntax.
 */
public class BeanTextField extends JTextField {
	private String _propertyName;
	
	public BeanTextField(String propertyName) {
		super();
		_propertyName = propertyName;
		setEditable(false);
	}
	
	/**
	 * A null value shows as empty text; a failure, such as a missing property, does too, with the
	 * message as tooltip.
	 */
	public void setBean(Object bean) {
		setToolTipText(null);
		try {
			Object value = PropertyUtils.getProperty(bean, _propertyName);
			setText(value == null ? "" : value.toString());
		} catch (Exception ex) {
			setText("");
			setToolTipText(ex.getMessage());
		}
	}
}
