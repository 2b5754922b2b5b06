/*
 * Checks that a combo box model bound to a bean property moves values both ways. A setter on the
 * source bean notifies its destinations through a helper, and the combo box selection follows. A
 * choice made in the combo box is written back into the bean. Once the binding is removed, neither
 * direction carries a value.
 */
package shag.bind;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BeanComboBoxModelTest {
	/** A source bean that tells its destinations when its fruit changes. */
	public static class Basket implements BindSource {
		private BindSourceHelper _helper = new BindSourceHelper();
		private String _fruit;

		public String getFruit() { return _fruit; }

		public void setFruit(String fruit) {
			_fruit = fruit;
			// Notifies only after the field is set, so a destination that reads the property back
			// from the passed bean sees the new value.
			_helper.notifyDestinations(this, "fruit");
		}

		public void addBindDestination(String srcProperty, BindDestination dest, String destProperty) {
			_helper.addBindDestination(srcProperty, dest, destProperty);
		}

		public void removeBindDestination(String srcProperty, BindDestination dest, String destProperty) {
			_helper.removeBindDestination(srcProperty, dest, destProperty);
		}
	}

	@Test
	public void comboBoxFollowsTheSourceAndWritesChoicesBack() {
		Basket basket = new Basket();
		BeanComboBoxModel<String> model = new BeanComboBoxModel<>();
		model.setList(java.util.List.of("apple", "pear", "plum"));
		javax.swing.JComboBox<String> combo = new javax.swing.JComboBox<>(model);
		// The model already holds its choices when its selection property is tied to the basket's
		// fruit.
		model.bind("selection", basket, "fruit");

		basket.setFruit("pear");
		assertEquals("pear", combo.getSelectedItem());

		combo.setSelectedIndex(2);
		assertEquals("plum", basket.getFruit());

		model.unbind("selection");
		basket.setFruit("apple");
		assertEquals("plum", combo.getSelectedItem());
		combo.setSelectedIndex(1);
		assertEquals("apple", basket.getFruit());
	}
}
