/*
 * Forwards each action event it receives to jButton1_actionPerformed of the PanelGlobal given at
 * construction.
 */
package xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelGlobal_jButton1_actionAdapter implements ActionListener {
  PanelGlobal adaptee;

  PanelGlobal_jButton1_actionAdapter(PanelGlobal adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
