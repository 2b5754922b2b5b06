/*
 * Declares a filter that takes objects and a term, returning an object array.
 */
package shag.search;

public interface SearchFilter
{
	public Object[] filter(Object[] objects, String term);
}
