/*
 * Declares a callback that is handed one search result object once selected.
 */
package shag.search;

public interface SearchSelectionCallback
{
	public void searchSelected(Object result);
}
