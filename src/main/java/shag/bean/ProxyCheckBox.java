/*
 * Shows a Boolean bean property as a check box and writes each change back through
 * BeanProxy.setProperty. setBean removes the box as its own listener while loading the value, so
 * loading does not write back, and adds it again afterwards.
 */
package shag.bean;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import shag.table.BeanColumn;

public class ProxyCheckBox extends JCheckBox implements ProxyComponent, ChangeListener {
	private BeanProxy _bean;
	BeanColumn _property = null;
	
	public ProxyCheckBox(BeanColumn property) {
		super();
		setProperty(property);
	}
	
	public void setProperty(BeanColumn property) {
		_property = property;
	}
	
	public BeanColumn getProperty() {
		return _property;
	}
	
	public void setBean(BeanProxy bean) {
		removeChangeListener(this);
		_bean = bean;
		if(_property != null && !"".equals(_property)) {
			setBackground(UIManager.getColor("CheckBox.background"));
			setToolTipText(null);
			setSelected(false);
			// With no bean the box stays cleared and unlistened until the next setBean.
			if(_bean == null) {
				return;
			}
			try {
				// A null Boolean throws NullPointerException when unboxed into setSelected; that
				// is ignored, leaving the box cleared. Any other failure, such as a non-Boolean
				// value, turns the box red with the message as tooltip.
				Boolean bool = (Boolean)_bean.getProperty(_property.getPropertyName());
				setSelected(bool);
			} catch(NullPointerException ex) {
				
			} catch (Exception ex) {
				ex.printStackTrace();
				setToolTipText(ex.getMessage());
				setBackground(Color.RED);
			}
		} 
		addChangeListener(this);
	}
	
	public void stateChanged(ChangeEvent e) {
		// Sending an unchanged value is harmless, because BeanProxy leaves the bean clean when the
		// value equals its original.
		if(e.getSource().equals(this) && _bean != null) {
			try {
				_bean.setProperty(_property.getPropertyName(), new Boolean(isSelected()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
		
}
