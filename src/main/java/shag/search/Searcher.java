/*
 * Declares a search that turns a term string into an array of result objects.
 */
package shag.search;

public interface Searcher
{
	public Object[] search(String term);
}
