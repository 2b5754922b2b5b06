/*
 * Matches dates by text. Each value becomes a date and is formatted into one string that holds its
 * weekday and month names in short and long form plus numeric month/day/year forms. That string is
 * then searched for the parameter, ignoring case.
 */
package shag.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import shag.util.DateParser;

/**
 *  Value filter that checks for parameter in value, via conversion
 *  to string for checking.
 */
public class DateFilter implements ValueFilter
{
	/**
	 *  Constructor
	 */
	public DateFilter( Object parameter )
		{ setParameter( parameter ); }
	
	public boolean includeValue( Object value )
	{
		Date dateValue = null;
		// Date values are used as they are; other non-null values go through DateParser, and any
		// value that yields no date is excluded.
		if(value instanceof Date)
			dateValue=(Date)value;
		else if(value != null)
			dateValue=DateParser.parse( value.toString() );
		
		if(dateValue==null)
			
			return false;
		
		String valueStr = _DateFormat.format(dateValue);
		// A parameter of 'mon' matches Monday dates and any month name that contains MON; an empty
		// parameter matches every date.
		return valueStr.toUpperCase().indexOf( _parameter.toString().toUpperCase() ) >= 0;
	}
	
	public Object getParameter() { return _parameter != null ? _parameter : ""; }
	public void setParameter( Object parameter ) { _parameter = parameter != null ? parameter : ""; }
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer( "dates matching '" );
		sb.append( getParameter() );
		sb.append( "'" );
		return sb.toString();
	}
	

	/**
	 * Shared by all instances.
	 */
	private static DateFormat _DateFormat = new SimpleDateFormat("E EEEE MMM MMMM M/d/y M/d/yyyy");
	private Object _parameter;
}
