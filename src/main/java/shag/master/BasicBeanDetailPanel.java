/*
 * Lays out each configured column as a header label beside a read-only bean text field in a
 * two-column grid. The grid is rebuilt each time the panel is shown, and the current detail bean
 * is then handed to every text field.
 */
package shag.master;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import shag.LayoutConstants;
import shag.bean.BeanTextField;
import shag.table.BeanColumn;

/**
 * Shows each configured property of the detail as a label and a read-only
 * bean text field.
 */
public class BasicBeanDetailPanel extends DetailPanel {
    public BasicBeanDetailPanel(BeanColumn[] rows) {
        _rows = rows;
    }

    @Override
    protected JComponent createDetailView() {
        _panel = new JPanel();
        return _panel;
    }


    @Override
    public void prepareDetailView() {
        double[] columns = { TableLayoutConstants.PREFERRED,
                             TableLayoutConstants.FILL };
        double[] row = { TableLayoutConstants.PREFERRED };
        TableLayout layout = new TableLayout(columns, row);
        layout.setHGap(LayoutConstants.SPACE);
        layout.setVGap(LayoutConstants.SPACE);
        // This runs on every addNotify, so clearing first keeps labels and fields from being added
        // twice.
        _panel.removeAll();
        _panel.setLayout(layout);

        // Rows are added in reverse, each at row 0, so they end up in array order. For three
        // columns, index 2 is placed first and indexes 1 and 0 are then inserted above it. The
        // layout's single starting row serves the last column, and with no columns it stays empty.
        for (int i = _rows.length - 1; i >= 0; i--) {
            if (i != _rows.length - 1) {
                layout.insertRow(0, TableLayoutConstants.PREFERRED);
            }
            _panel.add(new JLabel(_rows[i].getHeaderName()), "0,0");
            _panel.add(new BeanTextField(_rows[i].getPropertyName()), "1,0");
        }

    }

    @Override
     protected void applyDetailToView(Object detail) {
        // iterate through the components and set the bean to them
        Component[] comps = _panel.getComponents();
        for (int i = 0; i < comps.length; i++) {
            // Labels are skipped because only the text fields show bean values.
            if (comps[i] instanceof BeanTextField) {
                ((BeanTextField)comps[i]).setBean(detail);
            }
        }
    }

    private BeanColumn[] _rows;
   private JPanel _panel;
  }
