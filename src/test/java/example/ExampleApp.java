/*
 * Builds a runnable demo on top of App: a table of sample Person beans beside an editor for the
 * selected row, in a frame with the Edit and Window menus. main hands the App to the event
 * dispatch thread, which then asks getStartupFrame for the window to show. The table and the
 * editor take separate column arrays, so each can show a different set of properties.
 */
package example;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.text.PasswordView;

import shag.App;
import shag.master.EditableBeanDetailPanel;
import shag.master.MasterTableSplitPane;
import shag.menu.EditMenu;
import shag.menu.WindowMenu;
import shag.table.BeanColumn;
import shag.table.BeanTableModel;

/**
 * A small application built the way a caller of shag builds one: a table of people beside an
 * editor for the selected person, with the Edit and Window menus.
 */
public class ExampleApp extends App {
	public static void main(String[] args) {
		// The App instance itself is the Runnable, so startup runs on the event dispatch thread.
		SwingUtilities.invokeLater(new ExampleApp());
	}

	public String getAppName() {
		return "shag example";
	}

	protected JFrame getStartupFrame() {
		// Each column pairs a header with a bean property name and its type, and each property
		// name must match a Person getter, such as age for getAge.
		BeanTableModel model = new BeanTableModel(new BeanColumn[] {
			BeanColumn.create("Name", "name", String.class),
			BeanColumn.create("Age", "age", Integer.class),
			BeanColumn.create("Height", "height", Double.class),
			BeanColumn.create("Born", "born", Date.class),
			BeanColumn.create("Active", "active", Boolean.class) });
		// GregorianCalendar months count from zero, so 11 is the twelfth month and 5 the sixth.
		model.setData(new Object[] {
			new Person("Ada", 36, 1.65, new GregorianCalendar(1815, 11, 10).getTime(), true, "engine"),
			new Person("Grace", 85, 1.60, new GregorianCalendar(1906, 11, 9).getTime(), false, "cobol"),
			new Person("Alan", 41, 1.78, new GregorianCalendar(1912, 5, 23).getTime(), true, "enigma") });

		// The editor leaves out Born and adds Password, which the table does not show.
		EditableBeanDetailPanel editor = new EditableBeanDetailPanel(new BeanColumn[] {
			BeanColumn.create("Name", "name", String.class),
			BeanColumn.create("Age", "age", Integer.class),
			BeanColumn.create("Height", "height", Double.class),
			BeanColumn.create("Active", "active", Boolean.class),
			BeanColumn.create("Password", "password", PasswordView.class) });

		JFrame frame = new JFrame(getAppName());
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(new EditMenu(getCommander()));
		menuBar.add(new WindowMenu(this));
		frame.setJMenuBar(menuBar);
		frame.getContentPane().add(new MasterTableSplitPane(model, editor, "detail"));
		// Closing this frame ends the whole program.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 300);
		return frame;
	}

	/**
	 * Public, with a getter and setter for each property, because PropertyUtils reads and writes
	 * it by name.
	 */
	public static class Person {
		private String _name;
		private Integer _age;
		private Double _height;
		private Date _born;
		private Boolean _active;
		private String _password;

		public Person(String name, Integer age, Double height, Date born, Boolean active, String password) {
			_name = name;
			_age = age;
			_height = height;
			_born = born;
			_active = active;
			_password = password;
		}

		public String getName() { return _name; }
		public void setName(String name) { _name = name; }
		public Integer getAge() { return _age; }
		public void setAge(Integer age) { _age = age; }
		public Double getHeight() { return _height; }
		public void setHeight(Double height) { _height = height; }
		public Date getBorn() { return _born; }
		public void setBorn(Date born) { _born = born; }
		public Boolean getActive() { return _active; }
		public void setActive(Boolean active) { _active = active; }
		public String getPassword() { return _password; }
		public void setPassword(String password) { _password = password; }
	}
}
