/*
 * A test bean with four properties exposed as table columns and two more, active and password,
 * that the columns leave out.
 */
package shag;

import java.util.Date;

import shag.table.BeanColumn;

/** A bean for the tests, with a column for each of its properties. */
public class Item {
	/**
	 * Each column names one bean property and its type; NAME is the only one given the extra true
	 * argument.
	 */
	public static final BeanColumn NAME = BeanColumn.create("Name", "name", true, String.class);
	public static final BeanColumn COUNT = BeanColumn.create("Count", "count", Integer.class);
	public static final BeanColumn PRICE = BeanColumn.create("Price", "price", Double.class);
	public static final BeanColumn DATE = BeanColumn.create("Date", "date", Date.class);
	public static final BeanColumn[] COLUMNS = { NAME, COUNT, PRICE, DATE };

	private String _name;
	private Integer _count;
	private Double _price;
	private Date _date;
	private Boolean _active;
	private String _password;

	/**
	 * active and password are not set here, so they start null.
	 */
	public Item(String name, Integer count, Double price, Date date) {
		_name = name;
		_count = count;
		_price = price;
		_date = date;
	}

	/**
	 * Leaves count, price and date null, for tests that only need a named item.
	 */
	public Item(String name) {
		this(name, null, null, null);
	}

	public String getName() { return _name; }
	public void setName(String name) { _name = name; }
	public Integer getCount() { return _count; }
	public void setCount(Integer count) { _count = count; }
	public Double getPrice() { return _price; }
	public void setPrice(Double price) { _price = price; }
	public Date getDate() { return _date; }
	public void setDate(Date date) { _date = date; }
	public Boolean getActive() { return _active; }
	public void setActive(Boolean active) { _active = active; }
	public String getPassword() { return _password; }
	public void setPassword(String password) { _password = password; }

	/**
	 * Returning the name makes a JList or a default table cell show the item by its name.
	 */
	public String toString() {
		return _name;
	}
}
