/*
 * Case-insensitive substring test: a value passes if its text contains the parameter's text.
 */
package shag.table;

/**
 *  Value filter that checks for parameter in value (case insensitive).
 */
public class ContainsStringFilter implements ValueFilter
{
	private Object _parameter;
	
	/**
	 *  Constructor
	 */
	public ContainsStringFilter( Object parameter )
		{ setParameter( parameter ); }
	
	public boolean includeValue( Object value )
	{
		String valueStr = value != null ? value.toString() : "";
		// Null values compare as empty text, and an empty parameter matches every value, since
		// indexOf of an empty string is 0.
		return valueStr.toUpperCase().indexOf( _parameter.toString().toUpperCase() ) > -1;
	}
	
	public Object getParameter() { return _parameter != null ? _parameter : ""; }
	/**
	 * Storing "" for null keeps includeValue from calling toString on null.
	 */
	public void setParameter( Object parameter ) { _parameter = parameter != null ? parameter : ""; }

	public String toString()
	{
		StringBuffer sb = new StringBuffer( "contains '" );
		sb.append( getParameter() );
		sb.append( "'" );
		return sb.toString();
	}
}
