/*
 * Keeps track, for one destination object, of which source property each of its properties is
 * bound to. bind records the pair and registers the destination with the source; unbind undoes
 * both sides. notifySources copies the destination's current value back to its source.
 * setBeanProperty is the reflective copy used in both directions.
 */
package shag.bind;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BindDestinationHelper {
	private static final Log _Log = LogFactory.getLog(BindDestinationHelper.class);
	
	/**
	 * Keyed by destination property, so each holds at most one source.
	 */
	private Map<String,SourceEntry> _bindings = new HashMap<String,SourceEntry>();
	
	public void notifySources(Object dest, String destProperty) {
		if(_bindings.containsKey(destProperty)) {
			SourceEntry se = _bindings.get(destProperty);
			setBeanProperty(dest, destProperty, se.getSource(), se.getProperty());		
		}
	}

	/**
	 * Copies only when the source property is readable and the destination property writable.
	 * Returns true only after a successful copy, and false both when the check fails and after a
	 * logged reflection error.
	 */
	public boolean setBeanProperty(Object src, String srcProperty, Object dest, String destProperty) {
		if(PropertyUtils.isReadable(src, srcProperty) && PropertyUtils.isWriteable(dest, destProperty)) {
			try {
				PropertyUtils.setProperty(dest, destProperty, PropertyUtils.getProperty(src, srcProperty));
				return true;
			} catch (IllegalAccessException iaexc) {
				_Log.error("Problem setting or getting property.", iaexc);
			} catch (InvocationTargetException itexc) {
				_Log.error("Problem setting or getting property.", itexc);
			} catch (NoSuchMethodException nsmexc) {
				_Log.error("Problem setting or getting property.", nsmexc);
			}
		} 
		return false;
	}

	public void bind(BindDestination dest, String destProperty, BindSource src, String srcProperty) {
		_bindings.put(destProperty, new SourceEntry(src,srcProperty));
		src.addBindDestination(srcProperty, dest, destProperty);
	}

	public void unbind(BindDestination dest, String destProperty) {
		// Unbinding a property that was never bound does nothing.
		SourceEntry se = _bindings.remove(destProperty);
		if(se != null) {
			se.getSource().removeBindDestination(se.getProperty(), dest, destProperty);
		}
	}

	private static class SourceEntry {
		private BindSource _src;
		private String _srcProperty;
		
		public SourceEntry(BindSource src, String srcProperty) {
			_src = src;
			_srcProperty = srcProperty;
		}
		
		public BindSource getSource() { return _src; }
		public String getProperty() { return _srcProperty; }
	}
	
}
