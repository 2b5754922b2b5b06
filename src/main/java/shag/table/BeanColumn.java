package shag.table;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** A BeanColumn is a representation of a column used within a BeanTableModel.
  * It is essentially a data structure associated with a column that gets a bean
  * property value.
  */
public abstract class BeanColumn
{
	/** Factory for creating a BeanColumn without an associate property name.
	  * This BeanColumn can be used when you want to utilize the objects directly.
	  * @param headerName Column header name. 
	  * @param columnClass Class of objects in this column.
	  * @return BeanColumn Constructed column.
	  */
	public static BeanColumn create(String headerName, Class columnClass)
	{
		// The cell shows the row object itself. This column type is never editable.
		return new ObjectColumn(headerName, columnClass);
	}
	
	/** Factory for creating a default BeanColumn, i.e. one that isn't editable. 
	  * @param headerName Column header name. 
	  * @param propertyName Name of the property TO GET FROM THE OBJECT.
	  * @param columnClass Class of objects in this column.
	  * @return BeanColumn Constructed column.
	  */
	public static BeanColumn create(String headerName, String propertyName, Class columnClass)
	{
		// A column created without an editable flag is read-only.
		return create(headerName, propertyName, false, columnClass);
	}
	
	/** Factory for creating a BeanColumn.
	  * @param headerName Column header name. 
	  * @param propertyName Name of the property TO GET FROM THE OBJECT.
	  * @param editable Whether this column is editable.
	  * @param columnClass Class of objects in this column.
	  * @return BeanColumn Constructed column.
	  */
	public static BeanColumn create(String headerName, String propertyName, boolean editable, Class columnClass)
	{
		return new PropertyColumn(headerName, propertyName, editable, columnClass);
	}
	
	/** Given a bean object, return the value for this column.  If the value cannot
	  * be obtained, then null is returned.
	  * @param bean Bean.
	  * @return Object Value. 
	  */
	public abstract Object getValue(Object bean);
	
	/** Attempts to set the value on the bean.
	  * @param bean Bean.
	  * @param value New propery value.
	  */
	protected abstract void setValue(Object bean, Object value);
	
	/** Returns whether this column is editable. 
	  * @return boolean True -> column editable; false -> column not editable.
	  */
	public abstract boolean isEditable();
	
	/** Returns the name of the header.
	  * @return String Header name.
	  */
	public String getHeaderName()
	{
		return _headerName;
	}
	
	/** Returns the class that objects in this column are.
	  * @return Class Column object class.
	  */
	public Class getColumnClass()
	{
		return _columnClass;
	}
	
	/** Returns the name of the property that this column represents.
	  * For ObjectColumn's this is the string form of the column class.
	  * @return String Property name.
	  */
	public abstract String getPropertyName();
	
	/**
	 * The constructor is private, so only the nested column types can exist, and they are made
	 * only through create().
	 */
	private BeanColumn(String headerName, Class columnClass)
	{
		_headerName  = headerName;
		_columnClass = columnClass;
	}
	
	/** This is the default implementation that utilizes Apache Commons BeanUtil's
	  * PropertyUtils methods for getting and setting properties.
	  */
	private static class PropertyColumn extends BeanColumn
	{
		public Object getValue(Object bean)
		{
			// An empty property name gives a blank cell without calling PropertyUtils.
			if ("".equals(_propertyName))
				return "";
			
			try
			{
				// The name may use PropertyUtils' nested syntax, for example "address.city". Any
				// failure, such as a null bean or a missing property, is logged and gives null, so
				// rendering goes on.
				return PropertyUtils.getProperty(bean, _propertyName);				
			}
			catch (Exception exc)
			{
				if (_Log.isErrorEnabled()) _Log.error("Could not get property "+_propertyName+"; returning null.", exc);
				return null;
			}
		}
		
		protected void setValue(Object bean, Object value)
		{
			// An empty property name ignores writes.
			if ("".equals(_propertyName))
				return;
			
			try
			{
				// A failed write is logged and dropped, so the bean keeps its old value.
				PropertyUtils.setProperty(bean, _propertyName, value);
			}
			catch (Exception exc)
			{
				if (_Log.isErrorEnabled()) _Log.error("Could not set property "+_propertyName+"; doing nothing.", exc);
			}
		}
		
		public boolean isEditable()
		{
			return _editable;
		}
		
		public String getPropertyName()
		{
			return _propertyName;
		}
		
		private PropertyColumn(String headerName, 
							   String propertyName, 
							   boolean editable,
							   Class columnClass)
		{
			super(headerName, columnClass);
			_propertyName = propertyName;
			_editable     = editable;
		}
		
		private String _propertyName;
		private boolean _editable;
	}
	
	/** This is an implementation that returns the object itself.
	  */
	private static class ObjectColumn extends BeanColumn
	{
		private ObjectColumn(String header, Class columnClass)
		{
			super(header, columnClass);
		}
		
		public Object getValue(Object bean)
		{
			return bean;
		}
		
		protected void setValue(Object bean, Object value)
		{
			// This always throws. isEditable returns false, so normal cell editing never reaches
			// it.
			throw new RuntimeException("setValue(Object, Object) not supported by ObjectColumn");
		}
		
		public boolean isEditable()
		{
			return false;
		}
		
		public String getPropertyName()
		{
			// For example, String.class gives "class java.lang.String".
			return getColumnClass().toString();
		}
	}
	
	/** The column header displayed to the end-user.
	  */
	private String _headerName;
	/** The class associated with objects displayed in this column.
	  */
	private Class _columnClass;
	
	private static Log _Log = LogFactory.getLog(BeanColumn.class);
}
