/*
 * Registry used by a bind source, mapping each of its property names to a set of destination and
 * property pairs. notifyDestinations calls bindUpdate on each pair with the source object, and the
 * destination reads the value itself. Pairs compare by destination and property, so adding one
 * twice keeps a single entry. Removing the last pair for a property drops that key.
 */
package shag.bind;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BindSourceHelper {
	private Map<String,Set<DestinationEntry>> _destinations = new HashMap<String,Set<DestinationEntry>>();
	
	public void notifyDestinations(Object src, String srcProperty) {
		if(_destinations.containsKey(srcProperty)) {
			synchronized(_destinations) {
				for(DestinationEntry de : _destinations.get(srcProperty)) {
					de.getDestination().bindUpdate(de.getProperty(), src, srcProperty);
				}
			}
		}
	}
	
	public void addBindDestination(String srcProperty, BindDestination dest, String destProperty) {
		if(!_destinations.containsKey(srcProperty)) {
			_destinations.put(srcProperty, new HashSet<DestinationEntry>());
		}
		_destinations.get(srcProperty).add(new DestinationEntry(dest,destProperty));
	}
	
	public void removeBindDestination(String srcProperty, BindDestination dest, String destProperty) {
		if(_destinations.containsKey(srcProperty)) {
			Set<DestinationEntry> de = _destinations.get(srcProperty);
			de.remove(new DestinationEntry(dest, destProperty));
			if(de.isEmpty()) {
				_destinations.remove(srcProperty);
			}
		}
	}

	private static class DestinationEntry {
		private BindDestination _dest;
		private String _destProperty;
		
		public DestinationEntry(BindDestination dest, String destProperty) {
			_dest = dest;
			_destProperty = destProperty;
		}
		
		public BindDestination getDestination() { return _dest; }
		public String getProperty() { return _destProperty; }
		
		@Override
		public int hashCode() {
			// Sums both hashes so that pairs equal under equals, which compares the same two
			// fields, hash alike.
			return (getDestination().hashCode() + getProperty().hashCode());
		}
		
		@Override
		public boolean equals(Object obj) {
			if(obj != null && obj instanceof DestinationEntry) {
				DestinationEntry de = (DestinationEntry)obj;
				return (getDestination().equals(de.getDestination()) && getProperty().equals(de.getProperty()));
			}
			return false;
		}

	}
}
