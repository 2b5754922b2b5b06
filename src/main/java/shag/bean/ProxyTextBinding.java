package shag.bean;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

import shag.table.BeanColumn;

/**
 * Joins a text field to a property of the bean behind a BeanProxy: the value is loaded as text, and
 * each edit of the text is written back through the proxy. Shared by ProxyTextField and
 * ProxyPasswordField.
 */
class ProxyTextBinding implements DocumentListener {
	private JTextField _field;
	private BeanColumn _property;
	private BeanProxy _bean;
	
	ProxyTextBinding(JTextField field, BeanColumn property) {
		_field = field;
		_property = property;
	}
	
	/**
	 * The listener is removed while the value is loaded, so loading does not write back into the
	 * bean.
	 */
	void setBean(BeanProxy bean) {
		_field.getDocument().removeDocumentListener(this);
		_bean = bean;
		_field.setBackground(UIManager.getColor("TextField.background"));
		_field.setToolTipText(null);
		_field.setText("");
		if(_bean != null) {
			// A failure turns the field red with the message as tooltip.
			try {
				Object value = _bean.getProperty(_property.getPropertyName());
				_field.setText(value == null ? "" : value.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				_field.setToolTipText(ex.getMessage());
				_field.setBackground(Color.RED);
			}
		}
		_field.getDocument().addDocumentListener(this);
	}
	
	public void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
	}
	
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}
	
	/**
	 * Writes through the proxy so the change counts towards its dirty state. The text is converted
	 * to the property's own type, so retyping the original value makes the proxy clean again.
	 */
	public void changedUpdate(DocumentEvent e) {
		if(_bean != null) {
			try {
				String name = _property.getPropertyName();
				Class<?> type = PropertyUtils.getPropertyType(_bean.getBean(), name);
				_bean.setProperty(name, ConvertUtils.convert(_field.getText(), type));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
