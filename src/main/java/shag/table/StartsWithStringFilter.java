/*
 * Case-insensitive prefix test: a value passes if its text begins with the parameter's text.
 */
package shag.table;

/**
 *  Value filter that checks for parameter as start of value (case insensitive).
 */
public class StartsWithStringFilter implements ValueFilter
{
	private Object _parameter;
	
	/**
	 *  Constructor
	 */
	public StartsWithStringFilter( Object parameter )
		{ setParameter( parameter ); }
	
	public boolean includeValue( Object value )
	{
		String valueStr = value != null ? value.toString() : "";
		// Null values compare as empty text; 'ab' keeps 'Abc' but not 'cab', and an empty
		// parameter keeps everything.
		return valueStr.toUpperCase().startsWith( _parameter.toString().toUpperCase() );
	}
	
	public Object getParameter() { return _parameter != null ? _parameter : ""; }
	public void setParameter( Object parameter ) { _parameter = parameter != null ? parameter : ""; }

	public String toString()
	{
		StringBuffer sb = new StringBuffer( "starts with '" );
		sb.append( getParameter() );
		sb.append( "'" );
		return sb.toString();
	}
}
