/*
 * Wraps a bean and writes its properties through Commons BeanUtils, while remembering the value
 * each changed property had before its first change. A property drops out of that record once it
 * is set back to its remembered value. The proxy is dirty while any property is recorded, and
 * clean otherwise. The optional owner hears about it only when the dirty flag flips.
 */
package shag.bean;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

public class BeanProxy {
	private Object _bean;
	private boolean _dirty = false;
	/**
	 * Holds the value each changed property had before its first change, with NULL standing in for
	 * a null original. It is empty exactly when the proxy is clean.
	 */
	private HashMap<String,Object> _originalValues = new HashMap<String,Object>();
	private ProxyOwner _owner = null;
	
	public BeanProxy(Object bean, ProxyOwner owner) {
		_bean = bean;
		_owner = owner;
	}

	public BeanProxy(Object bean) {
		this(bean,null);
	}
	
	public Object getBean() {
		return _bean;
	}
	
	public void setProperty(String property, Object value) 
	throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// A hit means the property has already changed since it was last clean. The original is
		// then kept as it is, so a chain such as a to b to c still compares against a.
		Object original = _originalValues.get(property);
		if(original == null) {
			original = getProperty(property);
			// Null or "" over a null original is no change.
			if(original == null && !NULL.equals(value)) {
				_originalValues.put(property, NULL);
				BeanUtils.setProperty(_bean, property, value);
				setDirty(true);
			} else if(original != null && !original.equals(value)) {
				_originalValues.put(property, original);
				BeanUtils.setProperty(_bean, property, value);
				setDirty(true);
			}
		} else if(original.equals(value)) {
			BeanUtils.setProperty(_bean, property, value);
			_originalValues.remove(property);
			if(_originalValues.size() == 0) {
				setDirty(false);
			}
		} else {
			BeanUtils.setProperty(_bean, property, value);
			setDirty(true);
		}
	}
	
	public Object getProperty(String property) 
	throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		return PropertyUtils.getProperty(_bean, property);
	}
	
	public boolean isDirty() {
		return _dirty;
	}
	
	private void setDirty(boolean dirty) {
		// Skips repeated sets of the same state, so the owner is told only on a real
		// clean-to-dirty or dirty-to-clean flip.
		if(dirty != _dirty) {
			_dirty = dirty;
			if(_owner != null) {
				_owner.proxyStateChanged(_dirty);
			}
		}
	}
	
	// Stands in for an original value of null; equal to null, "" and itself
	private static final NullProxy NULL = new NullProxy();
	
	private static final class NullProxy {
		@Override
		public boolean equals(Object obj) {
			return ("".equals(obj) || obj == null || obj == NULL);
		}
	
	}
	
}
