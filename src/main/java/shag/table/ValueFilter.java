/*
 * Per-value test used for column filtering, set by one parameter.
 */
package shag.table;

public interface ValueFilter
{
    public boolean includeValue( Object value );
    public Object getParameter();
    public void setParameter( Object parameter );
}
