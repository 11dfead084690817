/*
 * Panel base that holds a GestorTest, set through setGestor after construction.
 */
package xml;

import javax.swing.JPanel;

public class PanelQuestionBase extends JPanel {
  GestorTest gestor;

  public void setGestor(GestorTest ges) {
    gestor=ges;
  }
}
