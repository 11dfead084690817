/*
 * Builds the main window around one PanelGlobal, wires its GestorTest and the Archivo menu, and
 * loads a chosen moodle.xml into that panel. Opening parses the file with the standard DOM parser,
 * lets TestDecoder fill a fresh tree under a Categorias root, and only then gives the panel the
 * file's folder and the new tree model. main shows the window and, when given an argument, opens
 * that path at start.
 */
package xml;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Main window: one PanelGlobal, and the menu that opens the moodle.xml of a backup.
 */
public class Frame1 extends JFrame implements ActionListener {
  /**
   * Field initializers run in order, so panelGlobal exists before the GestorTest on the next line
   * is built around it.
   */
  PanelGlobal panelGlobal = new PanelGlobal();
  GestorTest gestor = new GestorTest(panelGlobal);
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuArchivo = new JMenu("Archivo");
  JMenuItem jMenuAbrir = new JMenuItem("Abrir...");
  JMenuItem jMenuSalir = new JMenuItem("Salir");
  JFileChooser jFileChooser1 = new JFileChooser();

  public Frame1() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setTitle("Test");
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // The panel gets the same GestorTest that already holds it, so each refers to the other;
    // setParent passes it this frame.
    panelGlobal.setGestor(gestor);
    panelGlobal.setParent(this);
    jMenuAbrir.addActionListener(this);
    jMenuSalir.addActionListener(this);
    jMenuArchivo.add(jMenuAbrir);
    jMenuArchivo.add(jMenuSalir);
    jMenuBar1.add(jMenuArchivo);
    this.setJMenuBar(jMenuBar1);
    this.getContentPane().add(panelGlobal, BorderLayout.CENTER);
    this.pack();
  }

  public void actionPerformed(ActionEvent e) {
    // Both menu items share this listener, so the event source picks the action; a cancelled
    // dialog opens nothing.
    if (e.getSource() == jMenuAbrir) {
      if (jFileChooser1.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        abrir(jFileChooser1.getSelectedFile());
    }
    else if (e.getSource() == jMenuSalir) {
      System.exit(0);
    }
  }

  /**
   * A file that fails to parse shows the error and leaves the window as it was.
   */
  void abrir(File fichero) {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fichero);
      DefaultMutableTreeNode top = new DefaultMutableTreeNode("Categorias");
      new TestDecoder(top).decode(doc.getDocumentElement());
      // The folder of the opened file with a trailing separator, e.g. /copias/c1/ for
      // /copias/c1/moodle.xml.
      panelGlobal.setMainDir(fichero.getAbsoluteFile().getParent() + File.separator);
      panelGlobal.setCategorias(new DefaultTreeModel(top));
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  public static void main(String[] args) {
    Frame1 frame = new Frame1();
    frame.setVisible(true);
    // With no argument the window starts empty until a file is opened from the menu.
    if (args.length > 0)
      frame.abrir(new File(args[0]));
  }
}
