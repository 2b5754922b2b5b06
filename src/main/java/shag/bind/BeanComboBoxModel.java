/*
 * Serves a list of beans to a combo box and exposes the selected item as a bindable "selection"
 * property. A user choice arrives through setSelectedItem, which stores it and pushes it to the
 * bound source. Values coming from the source arrive through bindUpdate, which reaches
 * setSelection by reflection and does not notify back, so updates do not loop.
 */
package shag.bind;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class BeanComboBoxModel<T> extends AbstractListModel implements ComboBoxModel, BindDestination {
	private List<T> _list = new ArrayList<T>();
    private T _selection = null;
    
    private BindDestinationHelper _bdHelper = new BindDestinationHelper();
    
    public List<T> getList() {
    	return _list;
    }
    
    public T getSelection() {
    	return _selection;
    }
    
    public void setList(List<T> list) {
		_list = (list == null) ? new ArrayList<T>() : list;
		// On an empty list this fires the range 0 to -1.
		fireContentsChanged(this, 0, _list.size()-1);   
	}
    
    /**
     * Fires only on a real change and handles null on either side. The -1,-1 range tells Swing
     * listeners that the selection, not the list, changed.
     */
    public void setSelection(T selection) {
    	boolean assign = false;
    	if(selection == null) {
    		assign = (_selection != null);
    	} else {
    		assign = !selection.equals(_selection);
    	}
    	if(assign) {
    		_selection = selection;
			fireContentsChanged(this, -1, -1);
    	}
    }
    
	@Override
	public T getSelectedItem() {
		return _selection;
	}

	@Override
	public void setSelectedItem(Object anItem) {
		setSelection((T)anItem);
		// Notifies the source even when the selection did not change.
		_bdHelper.notifySources(this, "selection");
	}

	@Override
	public Object getElementAt(int index) {
		return _list.get(index);
	}

	@Override
	public int getSize() {
		return _list.size();
	}
	
	@Override
	public void bind(String destProperty, BindSource src, String srcProperty) {
		_bdHelper.bind(this, destProperty, src, srcProperty);		
	}

	@Override
	public void bindUpdate(String destProperty, Object src, String srcProperty) {
		// Copies the source's property into destProperty by reflection. For "selection" that calls
		// setSelection.
		_bdHelper.setBeanProperty(src, srcProperty, this, destProperty);
	}

	@Override
	public void unbind(String destProperty) {
		_bdHelper.unbind(this, destProperty);
	}
	
}
