/*
 * Case-insensitive whole-text equality between a value and the parameter.
 */
package shag.table;

/**
 *  Value filter that checks for parameter equal to value (case insensitive).
 */
public class EqualsStringFilter implements ValueFilter
{
	private Object _parameter;
	
	/**
	 *  Constructor
	 */
	public EqualsStringFilter( Object parameter )
		{ setParameter( parameter ); }
	
	public boolean includeValue( Object value )
	{
		String valueStr = value != null ? value.toString() : "";
		// Null values compare as empty text, so an empty parameter keeps nulls and empty strings;
		// 'abc' matches 'ABC' but not 'abcd'.
		return valueStr.toUpperCase().equals( _parameter.toString().toUpperCase() );
	}
	
	public Object getParameter() { return _parameter != null ? _parameter : ""; }
	public void setParameter( Object parameter ) { _parameter = parameter != null ? parameter : ""; }

	public String toString()
	{
		StringBuffer sb = new StringBuffer( "equals '" );
		sb.append( getParameter() );
		sb.append( "'" );
		return sb.toString();
	}
}
